/*
 * Animates a text view back to full size over 100 ms and, when that finishes, hands index, total,
 * fragment and item list to a LastItemRunnable, which calls the fragment's
 * recursionAnimateRedButtons only for the last index.
 */
package app.ui.listeners;

import android.widget.TextView;

import com.green.clean.smartphone.screens.fragments.main.MainFragment;

import java.util.ArrayList;

public final class ScaleAnimationRunnable implements Runnable {
    public final TextView view;
    public final int index;
    public final int total;
    public final MainFragment mainFragment;
    public final ArrayList items;

    public ScaleAnimationRunnable(TextView view, int index, int total, MainFragment mainFragment, ArrayList items) {
        this.view = view;
        this.index = index;
        this.total = total;
        this.mainFragment = mainFragment;
        this.items = items;
    }

    @Override
    public final void run() {
        this.view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).withEndAction(new LastItemRunnable(this.index, this.total, this.mainFragment, this.items)).start();
    }
}
