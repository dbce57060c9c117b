/*
 * Passes a click to the power modal's onButtonClick, along with the boolean fixed when this
 * listener was built.
 */
package app.modal.click;

import android.view.View;

import com.green.clean.smartphone.screens.activities.TriggerPowerModal;

import kotlin.jvm.internal.Intrinsics;

public final class TriggerPowerClickListener implements View.OnClickListener {

  /**
   * Set once in the constructor and passed unchanged on every click.
   */
  public final boolean optimize;
  public final TriggerPowerModal modal;

  public TriggerPowerClickListener(TriggerPowerModal modal, boolean optimize) {
    this.modal = modal;
    this.optimize = optimize;
  }

  @Override
  public final void onClick(View view) {

    Intrinsics.checkNotNullParameter(modal, "this$0");
    modal.onButtonClick(optimize);
  }
}
