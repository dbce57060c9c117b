/*
 * Handles the OK button on the security finish screen. Each click reports
 * finish_optimization_ok_btn_click to the app's analytics object, YandexMetrica and the debug log,
 * then runs SecurityOkNavigator.navigateOut in a coroutine. That coroutine lives in the fragment's
 * view lifecycle scope and is cancelled with the view.
 */
package app.optimization;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.analytics.AnalyticsHolder;
import androidx.lifecycle.LifecycleOwnerKt;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationFinishSecurityFragment;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SecurityFinishClickListener implements View.OnClickListener {

    public final OptimizationFinishSecurityFragment fragment;
    public final MainActivity mainActivity;

    public SecurityFinishClickListener(OptimizationFinishSecurityFragment fragment, MainActivity mainActivity) {
        this.fragment = fragment;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        (AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("finish_optimization_ok_btn_click", new Bundle());
        // This is the same event name FinishOkClickListener sends, so clicks on both finish
        // screens are counted under one event.
        YandexMetrica.reportEvent("finish_optimization_ok_btn_click", new HashMap<>());
        Log.d("logger_green", "report_event: finish_optimization_ok_btn_click");

        // Unlike the general finish screen, there is no shortcut_data check; every click goes to
        // SecurityOkNavigator.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new SecurityOkNavigator(this.mainActivity, this.fragment).navigateOut(continuation));
    }
}
