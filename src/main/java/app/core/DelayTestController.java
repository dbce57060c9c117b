/*
 * Decides at random whether to post a delay for a given result and publishes the outcome through
 * LiveData. Nothing happens unless the "test_new_states_up_new" and "need_delay_test_up"
 * preferences both read as 1. The chance comes from the result band and TestCounter.count. A roll
 * from 1 to 100 at or below that chance picks one of delayValues and posts (true, delay); any
 * other roll posts (false, 0).
 */
package app.core;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

import app.prefs.AppPrefs;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;

public final class DelayTestController {
    /**
     * Delays are drawn from here uniformly on a hit, so the list must not be empty when a hit
     * occurs.
     */
    public ArrayList<Long> delayValues;
    /**
     * Observers get (true, delay) on a hit and (false, 0) on a miss; nothing is posted while
     * either flag is off.
     */
    public final MutableLiveData<Pair<Boolean, Long>> liveData;
    
    public final void postRandomDelay(int result) {
        SharedPreferences preferences = AppPrefs.getPreferences();
        int hit = 0;
        int newStates;
        if (AppPrefs.getInt(0, "test_new_states_up_new") == 1) {
            newStates = 1;
        } else {
            newStates = 0;
        }

        int delayTest;
        if (newStates == 1) {
            int needDelay;
            if (AppPrefs.getInt(0, "need_delay_test_up") == 1) {
                needDelay = 1;
            } else {
                needDelay = 0;
            }

            if (needDelay == 1) {
                delayTest = 1;
            } else {
                if (needDelay != 0) {
                    throw new NoWhenBranchMatchedException();
                }
                delayTest = 0;
            }
        } else {
            if (newStates != 0) {
                throw new NoWhenBranchMatchedException();
            }
            delayTest = 0;
        }

        if (delayTest != 0) {
            // Chance in percent, chosen by the result band and the test mode
            int percent;
            int mode = TestCounter.count;
            // Lower results get higher chances; for example result 30 with mode 1 falls in the 21
            // to 40 band and gives 15, so a roll of 1 to 15 is a hit.
            if (0 <= result && result < 21) {
                if (mode == 0) {
                    percent = 30;
                } else if (mode == 1) {
                    percent = 20;
                } else if (mode == 2) {
                    percent = 12;
                } else {
                    percent = 0;
                }
            } else if (21 <= result && result < 41) {
                if (mode == 0) {
                    percent = 25;
                } else if (mode == 1) {
                    percent = 15;
                } else if (mode == 2) {
                    percent = 7;
                } else {
                    percent = 0;
                }
            } else if (41 <= result && result < 61) {
                if (mode == 0) {
                    percent = 15;
                } else if (mode == 1) {
                    percent = 10;
                } else if (mode == 2) {
                    percent = 4;
                } else {
                    percent = 0;
                }
            } else if (61 <= result && result < 81) {
                if (mode == 0) {
                    percent = 10;
                } else if (mode == 1) {
                    percent = 5;
                } else if (mode == 2) {
                    percent = 2;
                } else {
                    percent = 0;
                }
            } else {
                // Negative results and results of 81 or more give 0, as does any mode other than 0
                // to 2; the roll is at least 1, so these calls always post a miss.
                percent = 0;
            }

            // The roll is uniform over 1 to 100 inclusive, which makes percent the hit chance in
            // percent.
            IntRange range = new IntRange(1, 100);
            Random random = Random.Default;
            if (RandomKt.nextInt(random, range) <= percent) {
                hit = 1;
            }

            if (hit == 1) {
                // The same Random picks the delay index uniformly across the list.
                int index = random.nextInt(this.delayValues.size());
                Object answer = this.delayValues.get(index);
                Intrinsics.checkNotNullExpressionValue(answer, "list[index]");
                long delay = ((Number)answer).longValue();
                // LiveData.setValue must be called on the main thread, so this method must run
                // there.
                this.liveData.setValue(new Pair<>(Boolean.TRUE, delay));
            } else if (hit == 0) {
                this.liveData.setValue(new Pair<>(Boolean.FALSE, 0L));
            }

            Log.d("logger_green", "doHelper listen...");
        }

    }

    public DelayTestController() {
        // A hit posts one of these three values.
        this.delayValues = CollectionsKt.arrayListOf(new Long[]{110L, 200L, 250L});
        this.liveData = new MutableLiveData<>();
    }
}
