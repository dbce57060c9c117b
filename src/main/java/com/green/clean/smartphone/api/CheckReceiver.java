/*
 * When the stored "is_active" flag is false, this broadcast handler reads a JSON list of revenue
 * records from app preferences. It deserializes the list with Gson using the RevenueTypeToken type
 * and passes any non-empty result to a new RevenueReporter. When the flag is true, nothing is read
 * or reported.
 */
package com.green.clean.smartphone.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.prefs.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.revenue.RevenueData;
import app.revenue.RevenueReporter;

public final class CheckReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (!AppPrefs.getBoolean("is_active", false)) {
            Gson converter = new Gson();
            // With no stored value the default is an empty string, and the null check below covers
            // deserialization yielding null, so the code after it always has a list.
            String json = AppPrefs.getString("revenue_data", "");
            // The subclassed type token keeps the generic element type at runtime, so Gson builds
            // RevenueData objects instead of untyped maps.
            Type type = (new RevenueTypeToken()).getType();
            Intrinsics.checkNotNullExpressionValue(type, "object: TypeToken<ArrayL…RevenueData?>?>() {}.type");
            ArrayList<RevenueData> revenueData = converter.fromJson(json, type);
            if (revenueData == null) {
                revenueData = new ArrayList<>();
            }

            // An empty list skips the reporter entirely.
            if (!revenueData.isEmpty()) {
                (new RevenueReporter()).reportRevenue(context, revenueData);
            }
        }
    }
}
