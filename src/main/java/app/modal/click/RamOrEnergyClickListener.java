/*
 * Sends a click to one of two screens based on an integer type. Type 0 calls the RAM modal's
 * button handler. Any other value logs an energy-optimize event to analytics, YandexMetrica and
 * the debug log, then starts energy optimization.
 */
package app.modal.click;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.analytics.AnalyticsHolder;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.green.clean.smartphone.screens.activities.TriggerRamModal;
import com.yandex.metrica.YandexMetrica;

import base.ClickTarget;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RamOrEnergyClickListener implements View.OnClickListener {

  public final ClickTarget target;
  /**
   * Picks the branch in onClick: for example 1 or -1 both take the main-activity path.
   */
  public final int type;

  public RamOrEnergyClickListener(ClickTarget target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {

    switch (type) {
      case 0:
        {
          // With type 0 the target must be a TriggerRamModal, or this cast throws
          // ClassCastException.
          final TriggerRamModal modal = (TriggerRamModal) target;
          Intrinsics.checkNotNullParameter(modal, "this$0");
          modal.onButtonClick();
        }
        break;

      default:
        {
          // Any non-zero type needs a MainActivity target.
          final MainActivity mainActivity = (MainActivity) target;
          Intrinsics.checkNotNullParameter(mainActivity, "$mainActivity");
          final Bundle bundle = new Bundle();
          // The analytics instance is also stored in the shared static field
          (AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("tools_item_optimize_energy_click", bundle);
          final HashMap<String, Object> map = new HashMap<>();
          // The same event name is sent again here with an empty map.
          YandexMetrica.reportEvent("tools_item_optimize_energy_click", map);
          Log.d("logger_green", "report_event: tools_item_optimize_energy_click");
          mainActivity.startOptimization("energy", false);
        }
        break;
    }
  }
}
