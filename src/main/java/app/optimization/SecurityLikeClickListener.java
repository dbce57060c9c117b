/*
 * Toggles the like mark on the security finish screen using the single preference
 * like_is_set_security. Its current value picks like_remove (when set) or like_add, and one of two
 * mirrored blocks runs. That block reports the event, writes the flipped preference and sets the
 * matching icon. It then moves the two shared Ref.LongRef counters by one before handing them to
 * updateLikesView.
 */
package app.optimization;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.analytics.AnalyticsHolder;

import app.prefs.AppPrefs;
import app.ui.binding.SecurityItemBinding;
import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationFinishSecurityFragment;
import com.yandex.metrica.YandexMetrica;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.HashMap;

public final class SecurityLikeClickListener implements View.OnClickListener {

    public final OptimizationFinishSecurityFragment fragment;
    public final Ref.LongRef likesShown;
    public final Ref.LongRef likesCount;
    public final MainActivity mainActivity;

    public SecurityLikeClickListener(OptimizationFinishSecurityFragment fragment, Ref.LongRef likesShown, Ref.LongRef likesCount, MainActivity mainActivity) {
        this.fragment = fragment;
        this.likesShown = likesShown;
        this.likesCount = likesCount;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        long step;
        int drawableId;
        String activeEvent = "like_add";
        String inactiveEvent = "like_remove";

        // likeEventName is fixed here and neither block below changes it, so only one of the two
        // if statements runs per click.
        String likeEventName = AppPrefs.getBoolean("like_is_set_security", false) ? inactiveEvent : activeEvent;
        final String prefKey = "like_is_set_security";

        // Remove path: isActiveEvent is always false here, so the preference becomes false, the
        // inactive icon is shown and both counters drop by 1; for example, 12 shown likes become
        // 11.
        if (likeEventName.equals(inactiveEvent)) {

            (AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent(likeEventName, new Bundle());
            // YandexMetrica gets a literal name that equals likeEventName inside this block.
            YandexMetrica.reportEvent("like_remove", new HashMap<>());
            Log.d("logger_green", "report_event: " + likeEventName);

            boolean isActiveEvent = likeEventName.equals(activeEvent);

            AppPrefs.putBoolean(prefKey, isActiveEvent);

            drawableId = R.drawable.like_inactive;
            SecurityItemBinding binding = this.fragment.binding;
            // A null binding throws NullPointerException after the preference has already been
            // written.
            Intrinsics.checkNotNull(binding);
            SecurityItemBinding listItemSecurityFinishBinding = binding;
            listItemSecurityFinishBinding.likeIcon.setImageResource(drawableId);
            step = isActiveEvent ? 1 : -1;

            Ref.LongRef longRef = this.likesShown;
            longRef.element += step;

            Ref.LongRef longRef1 = this.likesCount;
            longRef1.element += step;

            this.fragment.updateLikesView(this.mainActivity, this.likesShown.element, this.likesCount.element);
        }


        // Add path, the mirror of the block above: the preference becomes true, the active icon is
        // shown and both counters grow by 1, so 11 becomes 12.
        if (likeEventName.equals(activeEvent)) {

            (AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent(likeEventName, new Bundle());
            YandexMetrica.reportEvent("like_add", new HashMap<>());
            Log.d("logger_green", "report_event: " + likeEventName);


            boolean isActiveEvent = likeEventName.equals(activeEvent);
            AppPrefs.putBoolean(prefKey, isActiveEvent);

            drawableId = R.drawable.like_active;
            SecurityItemBinding binding = this.fragment.binding;
            Intrinsics.checkNotNull(binding);
            SecurityItemBinding listItemSecurityFinishBinding = binding;
            listItemSecurityFinishBinding.likeIcon.setImageResource(drawableId);
            step = isActiveEvent ? 1 : -1;

            Ref.LongRef longRef = this.likesShown;
            longRef.element += step;

            Ref.LongRef longRef1 = this.likesCount;
            longRef1.element += step;

            this.fragment.updateLikesView(this.mainActivity, this.likesShown.element, this.likesCount.element);
        }
    }
}
