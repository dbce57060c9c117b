/*
 * Handles a click whose effect depends on kind. Any nonzero kind treats the target as a
 * PrivacyPolicyFragment, reports the policy OK event to the app analytics object, YandexMetrica
 * and the debug log, then navigates onward. Kind zero treats the target as a MainFragment and
 * opens the contacts screen. The target's runtime class must match the kind, because each branch
 * casts it.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.green.clean.smartphone.screens.fragments.main.MainFragment;
import com.green.clean.smartphone.screens.fragments.other.PrivacyPolicyFragment;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

import app.prefs.AppPrefs;
import app.util.AppUtils;

public final class ContactsOrPolicyOkClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: zero opens contacts, and any other value runs the policy OK
     * path.
     */
    public final int kind;
    public final Fragment target;

    public ContactsOrPolicyOkClickListener(int kind, Fragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        if (n != 0) {
            Fragment fragment = (PrivacyPolicyFragment)this.target;
            (app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("policy_ok_btn_click", new Bundle());
            YandexMetrica.reportEvent("policy_ok_btn_click", new HashMap());
            Log.d("logger_green", "report_event: policy_ok_btn_click");
            // When the host is a MainActivity the user goes straight to the main screen and the
            // split-test preference is never read.
            if (fragment.getActivity() instanceof MainActivity) {
                AppUtils.findNavController(fragment).navigate(R.id.action_global_mainFragment, null);
            } else if (AppPrefs.getInt(0, "test_checkboxes_start_scr_new") == 1) {
                // Reached only outside MainActivity when the split-test preference, read with
                // default 0, equals 1; any other value, including an unset one, falls to the older
                // splash scan screen below.
                AppUtils.findNavController(fragment).navigate(R.id.action_global_splashStartScanNewFragment, null);
            } else {
                AppUtils.findNavController(fragment).navigate(R.id.action_global_splashStartScanFragment, null);
            }
            return;
        }
        MainFragment mainFragment = (MainFragment)this.target;
        AppUtils.findNavController(mainFragment).navigate(R.id.action_global_contactsFragment, null);
    }
}
