/*
 * Captures the generic ArrayList<RevenueData> type so Gson can deserialize revenue lists.
 */
package com.green.clean.smartphone.api;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import app.revenue.RevenueData;

public final class RevenueTypeToken extends TypeToken<ArrayList<RevenueData>> {
}
