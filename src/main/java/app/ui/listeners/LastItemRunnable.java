package app.ui.listeners;

import com.green.clean.smartphone.screens.fragments.main.MainFragment;

import java.util.ArrayList;

/**
 * With total 5, only index 4 restarts the red-button animation; a total of 0 never triggers it.
 */
public final class LastItemRunnable implements Runnable {
    public final int index;
    public final int total;
    public final MainFragment mainFragment;
    public final ArrayList items;

    public LastItemRunnable(int i, int i2, MainFragment mainFragment, ArrayList arrayList) {
        this.index = i;
        this.total = i2;
        this.mainFragment = mainFragment;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        int i = this.index;
        // only after the last item's animation
        if (i == this.total - 1) {
            this.mainFragment.recursionAnimateRedButtons(this.items);
        }
    }
}
