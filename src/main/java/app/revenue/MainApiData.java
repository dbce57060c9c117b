/*
 * Gson request body posted to the main endpoint; RevenueReporter fills utm with the install
 * referrer, os with the Android major version and deviceId with the ANDROID_ID. The fields
 * serialize under their own names. Equality compares all five fields, with the lists equal when
 * their elements are equal in order.
 */
package app.revenue;

import util.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class MainApiData {

    @SerializedName("utm")
    private final String utm;

    @SerializedName("os")
    private final int os;

    @SerializedName("deviceId")
    private final String deviceId;

    /**
     * In RevenueReporter this holds at most the one unexpired event_ad_sys value, and is otherwise
     * empty.
     */
    @SerializedName("varpool")
    private final ArrayList<String> varpool;

    @SerializedName("revenueData")
    private final ArrayList<RevenueData> revenueData;

    public String toString() {
        return "MainApiData(utm=" + this.utm + ", os=" + this.os + ", deviceId=" + this.deviceId + ", varpool=" + this.varpool + ", revenueData=" + this.revenueData + ')';
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof MainApiData)) {
            return false;
        }

        MainApiData main = (MainApiData) obj;
        if (!Intrinsics.areEqual(this.utm, main.utm)) {
            return false;
        }

        if (this.os != main.os) {
            return false;
        }

        if (!Intrinsics.areEqual(this.deviceId, main.deviceId)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.varpool, main.varpool)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.revenueData, main.revenueData)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Folds utm, os, deviceId, varpool and revenueData in that order with multiplier 31,
        // passing deviceId and the running hash (utm.hashCode() * 31 + os) * 31 to
        // HashCombiner.combine.
        return this.revenueData.hashCode() + ((this.varpool.hashCode() + HashCombiner.combine(this.deviceId, (this.os + (this.utm.hashCode() * 31)) * 31, 31)) * 31);
    }

    public MainApiData(String utm, int os, String deviceId, ArrayList<String> varpool, ArrayList<RevenueData> revenueData) {
        this.utm = utm;
        this.os = os;
        this.deviceId = deviceId;
        this.varpool = varpool;
        this.revenueData = revenueData;
    }
}
