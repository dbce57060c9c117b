package app.ads;

import app.revenue.PaidEventReporter;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps the activity it is given and hands each paid event to PaidEventReporter.
 */
public final class AdShowCallback implements OnPaidEventListener {
    public final AppCompatActivity activity;

    public AdShowCallback(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        new PaidEventReporter(this).onPaidEvent(adValue);
    }
}
