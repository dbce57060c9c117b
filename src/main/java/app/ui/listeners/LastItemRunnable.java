/*
 * Runs as an animation end action and calls the fragment's recursionAnimateRedButtons with the
 * same item list, but only when its index is the last one, total minus 1.
 */
package app.ui.listeners;

import com.green.clean.smartphone.screens.fragments.main.MainFragment;

import java.util.ArrayList;

public final class LastItemRunnable implements Runnable {
    public final int index;
    public final int total;
    public final MainFragment mainFragment;
    public final ArrayList items;

    public LastItemRunnable(int index, int total, MainFragment mainFragment, ArrayList items) {
        this.index = index;
        this.total = total;
        this.mainFragment = mainFragment;
        this.items = items;
    }

    @Override
    public final void run() {
        // With total 4, only index 3 makes the call; indices 0 to 2 do nothing, so each group of
        // total runnables triggers it once.
        int i = this.index;
        // only after the last item's animation
        if (i == this.total - 1) {
            this.mainFragment.recursionAnimateRedButtons(this.items);
        }
    }
}
