/*
 * Toggles the like mark for the finished optimization. The fragment's optimizationKey picks a
 * per-optimization boolean preference; its current value decides whether like_add or like_remove
 * is reported, and the flipped value is written back. The icon is then updated, and two counters
 * held in Ref.LongRef objects are moved by one and passed to showLikesCount. Those Ref objects are
 * shared with whoever built the listener, so their changes persist between clicks.
 */
package app.optimization;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.analytics.AnalyticsHolder;

import app.prefs.AppPrefs;
import app.ui.binding.ItemBinding;
import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationFinishFragment;
import com.yandex.metrica.YandexMetrica;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.HashMap;

public final class LikeClickListener implements View.OnClickListener {

    public final OptimizationFinishFragment fragment;
    public final Ref.LongRef likesShown;
    public final Ref.LongRef likesCount;
    public final MainActivity mainActivity;

    public LikeClickListener(OptimizationFinishFragment fragment, Ref.LongRef likesShown, Ref.LongRef likesCount, MainActivity mainActivity) {
        this.fragment = fragment;
        this.likesShown = likesShown;
        this.likesCount = likesCount;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        String prefKey = null;
        String activeEvent = "like_add";
        String inactiveEvent = "like_remove";

        // A key outside the four cases returns before anything is logged or stored; a null key
        // throws NullPointerException from the string switch.
        switch (this.fragment.optimizationKey) {
            case "clear":
                prefKey = "like_is_set_cleaning";
                break;
            case "energy":
                prefKey = "like_is_set_energy";
                break;
            case "speed":
                prefKey = "like_is_set_speed";
                break;
            case "temp":
                prefKey = "like_is_set_temp";
                break;
            default:
                return;
        }

        String likeEventName = activeEvent;

        // Example: with like_is_set_speed false, the event is like_add, the preference becomes
        // true and both counters grow by 1; the next click reverses each step.
        if (AppPrefs.getBoolean(prefKey, false)) {
            likeEventName = inactiveEvent;
        }

        final String eventName = likeEventName;

        (AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent(eventName, new Bundle());
        YandexMetrica.reportEvent(eventName, new HashMap<>());
        Log.d("logger_green", "report_event: " + eventName);

        boolean isActiveEvent = eventName.equals(activeEvent);

        AppPrefs.putBoolean(prefKey, isActiveEvent);

        int drawableId = isActiveEvent ? R.drawable.like_active : R.drawable.like_inactive;
        ItemBinding binding = this.fragment._binding;
        // Throws NullPointerException if the fragment's binding is null, and by then the
        // preference has already been flipped and the events reported.
        Intrinsics.checkNotNull(binding);
        ItemBinding listItemFinishBinding = binding;

        listItemFinishBinding.likeIcon.setImageResource(drawableId);

        int step = isActiveEvent ? 1 : -1;

        Ref.LongRef longRef = this.likesShown;
        longRef.element += step;

        Ref.LongRef longRef1 = this.likesCount;
        longRef1.element += step;

        this.fragment.showLikesCount(this.mainActivity, this.likesShown.element, this.likesCount.element);

    }
}
