/*
 * Passes a click straight to the app-uninstalled modal's onButtonClick, after a Kotlin null check
 * on the captured modal.
 */
package app.modal.click;

import android.view.View;

import com.green.clean.smartphone.screens.activities.TriggerAppUninstalledModal;

import kotlin.jvm.internal.Intrinsics;

public final class TriggerAppUninstalledClickListener implements View.OnClickListener {

  public final TriggerAppUninstalledModal modal;

  public TriggerAppUninstalledClickListener(TriggerAppUninstalledModal modal) {
    this.modal = modal;
  }

  @Override
  public final void onClick(View view) {
    // Throws if the modal reference is null.
    Intrinsics.checkNotNullParameter(modal, "this$0");
    modal.onButtonClick();
  }
}
