/*
 * Handles the OK button on the optimization finish screen: each click reports one event to the
 * app's analytics object, to YandexMetrica and to the debug log, then leaves the screen by one of
 * two routes. The route depends on whether the activity's intent carries a "shortcut_data" extra.
 * Without it, the exit is handed to FinishOkNavigator in a coroutine. With it, the extra is
 * consumed and the main screen is opened directly.
 */
package app.optimization;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.analytics.AnalyticsHolder;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationFinishFragment;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FinishOkClickListener implements View.OnClickListener {

    public final MainActivity mainActivity;
    public final OptimizationFinishFragment fragment;

    public FinishOkClickListener(MainActivity mainActivity, OptimizationFinishFragment fragment) {
        this.mainActivity = mainActivity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        (AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("finish_optimization_ok_btn_click", new Bundle());
        YandexMetrica.reportEvent("finish_optimization_ok_btn_click", new HashMap<>());
        Log.d("logger_green", "report_event: finish_optimization_ok_btn_click");

        if (mainActivity.getIntent().getStringExtra("shortcut_data") == null) {
            Log.d("has_extra_shortcut", "no");

            // The coroutine runs in the fragment's view lifecycle scope, so it is cancelled if the
            // view is destroyed before navigateOut finishes.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()),
                    EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new FinishOkNavigator(mainActivity, fragment).navigateOut(continuation));
        } else {
            Log.d("has_extra_shortcut", "yes");

            // Removing the extra makes the next click on this activity take the navigator route
            // instead.
            mainActivity.getIntent().removeExtra("shortcut_data");

            NavHostFragment.findNavController(fragment).navigate(R.id.action_global_mainFragment, null);
        }
    }
}
