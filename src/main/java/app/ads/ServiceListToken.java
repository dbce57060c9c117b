package app.ads;

import java.util.ArrayList;

import app.revenue2.RevenueData;

import p8.a_2;

/**
 * Subclassed so the generic argument ArrayList<RevenueData> is kept in the class's supertype.
 */
public final class ServiceListToken extends a_2<ArrayList<RevenueData>> {
    public ServiceListToken() {
        super();
    }
}
