/*
 * Serves two clicks, chosen by kind. Any nonzero kind treats the target as a ContactsFragment and
 * navigates back to the main screen without any analytics. Kind zero treats the target as a
 * MainActivity, reports the tile temp event to the app analytics object, YandexMetrica and the
 * log, and asks for the "temp" optimization.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.green.clean.smartphone.screens.fragments.other.ContactsFragment;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

import app.util.AppUtils;

public final class TileTempOrContactsClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as Object because its class depends on kind; the cast in onClick throws
     * ClassCastException if the two disagree.
     */
    public final Object target;

    public TileTempOrContactsClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        if (n != 0) {
            ContactsFragment contactsFragment = (ContactsFragment)this.target;
            AppUtils.findNavController(contactsFragment).navigate(R.id.action_global_mainFragment, null);
            return;
        }
        MainActivity mainActivity = (MainActivity)this.target;
        (app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("tile_item_optimize_temp_click", new Bundle());
        YandexMetrica.reportEvent("tile_item_optimize_temp_click", new HashMap());
        Log.d("logger_green", "report_event: tile_item_optimize_temp_click");
        mainActivity.optimizeItem("temp", false);
    }
}
