/*
 * Opens the privacy policy screen from the main fragment by navigating along the global privacy
 * policy action with no arguments; this click sends no analytics event.
 */
package app.ui.listeners;

import android.view.View;

import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.fragments.main.MainFragment;

import app.util.AppUtils;

public final class MainPolicyClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public MainPolicyClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.findNavController(fragment).navigate(R.id.action_global_privacyPolicyFragment, null);
    }
}
