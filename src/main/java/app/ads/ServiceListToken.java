/*
 * Captures the generic type ArrayList of RevenueData so Gson can deserialize such a list.
 */
package app.ads;

import java.util.ArrayList;

import app.revenue.RevenueData;

import com.google.gson.reflect.TypeToken;

public final class ServiceListToken extends TypeToken<ArrayList<RevenueData>> {
    public ServiceListToken() {
        super();
    }
}
