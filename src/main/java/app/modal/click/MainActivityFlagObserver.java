package app.modal.click;

import androidx.lifecycle.Observer;

import com.green.clean.smartphone.screens.activities.MainActivity;

import app.mitevik.MitevikInterWrapper;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Watches (key, loaded) pairs and copies the optimize result into the activity's flag.
 */
public final class MainActivityFlagObserver implements Observer {

  public final MainActivity activity;

  public MainActivityFlagObserver(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object o) {

    // Values of any other type fail this cast before the key is compared.
    final Pair result = (Pair) o;
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // Only results for the optimize key update the activity's flag
    if (Intrinsics.areEqual(result.getFirst(), MitevikInterWrapper.optimizeKey)) {
      activity.optimizeFlag = (Boolean) result.getSecond();
    }
  }
}
