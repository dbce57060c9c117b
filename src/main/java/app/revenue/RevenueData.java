/*
 * One ad revenue amount serialized as revenue and adsType; the constructor fixes adsType at 1.
 */
package app.revenue;

import com.google.gson.annotations.SerializedName;

public final class RevenueData {
    @SerializedName("revenue")
    private final long revenue;

    @SerializedName("adsType")
    private final int adsType;

    public String toString() {
        return "RevenueData(revenue=" + this.revenue + ", adsType=" + this.adsType + ')';
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof RevenueData)) {
            return false;
        }

        RevenueData revenueData = (RevenueData) obj;
        if (this.revenue != revenueData.revenue) {
            return false;
        }

        return this.adsType == revenueData.adsType;
    }

    public int hashCode() {
        // Folds the long as Long.hashCode does, then applies 31 * h + adsType: revenue 5 gives 5 *
        // 31 + 1 = 156.
        return (((int) (this.revenue ^ (this.revenue >>> 32))) * 31) + this.adsType;
    }

    public RevenueData(long revenue) {
        this.revenue = revenue;
        this.adsType = 1;
    }
}
