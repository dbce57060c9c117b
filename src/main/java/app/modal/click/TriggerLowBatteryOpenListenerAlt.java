/*
 * On click, opens MainActivity in a new task with the start_optimize_trigger extra set to
 * trigger_low_battery, then finishes the modal.
 */
package app.modal.click;

import android.content.Intent;
import android.view.View;

import com.green.clean.smartphone.screens.activities.MainActivity;
import com.green.clean.smartphone.screens.activities.TriggerLowBatteryModal;

import kotlin.jvm.internal.Intrinsics;

public final class TriggerLowBatteryOpenListenerAlt
  implements View.OnClickListener {

  public final TriggerLowBatteryModal modal;

  public TriggerLowBatteryOpenListenerAlt(TriggerLowBatteryModal modal) {
    this.modal = modal;
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullParameter(modal, "this$0");
    final Intent intent = new Intent(modal, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The receiving activity reads this extra to learn which trigger opened it.
    intent.putExtra("start_optimize_trigger", "trigger_low_battery");
    modal.startActivity(intent);
    // Closing the modal after launching keeps it from staying behind MainActivity.
    modal.finish();
  }
}
