/*
 * Immutable value record of eleven settings fields: one string geo and one boolean, with the rest
 * longs. equals, hashCode and toString cover every field, so instances compare by content. The
 * constructor takes the fields in the same order that hashCode mixes them and equals compares
 * them. The only constructor check is that geo is not null.
 */
package mitevik.model;

import util.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

public final class MitevikSetting {
    public final long afterTimeShow;
    public final long currentCountShow;
    public final long currentPrice;
    public final String geo;
    public final long minCountShow;
    public final long minDayShow;
    public final long minPrice;
    public final long settingId;
    public final long countShowForRecheck;
    public final long expire;
    public final boolean isValidUser;

    public int hashCode() {
        long settingId = this.settingId;
        long minPrice = this.minPrice;
        long minCountShow = this.minCountShow;
        long minDayShow = this.minDayShow;
        long currentPrice = this.currentPrice;
        long currentCountShow = this.currentCountShow;
        long afterTimeShow = this.afterTimeShow;
        // Each long goes through Long.hashCode, which XORs the upper and lower 32 bits. Because of
        // that, -1L and 0L both contribute 0, and a change that flips both halves equally can
        // leave the hash unchanged. The fields are chained with ×31 in declaration-of-constructor
        // order, isValidUser adds 1 or 0, and the running value is multiplied by 31 once more
        // before geo is mixed in.
        int hashCode = (((((((Long.valueOf(settingId).hashCode() * 31 + Long.valueOf(minPrice).hashCode()) * 31 + Long.valueOf(minCountShow).hashCode()) * 31 + Long.valueOf(minDayShow).hashCode()) * 31 + Long.valueOf(currentPrice).hashCode()) * 31 + Long.valueOf(currentCountShow).hashCode()) * 31 + Long.valueOf(afterTimeShow).hashCode()) * 31 + (this.isValidUser ? 1 : 0)) * 31;
        // geo is mixed through HashCombiner.combine using the running value as its seed. Then
        // expire and countShowForRecheck are appended with the same ×31 pattern. As a result,
        // swapping the values of those two fields changes the result.
        return (HashCombiner.combine(this.geo, hashCode, 31) + Long.valueOf(this.expire).hashCode()) * 31 + Long.valueOf(this.countShowForRecheck).hashCode();
    }

    public String toString() {
        return "MitevikSetting(id=" + this.settingId + ", minPrice=" + this.minPrice + ", minCountShow=" + this.minCountShow + ", minDayShow=" + this.minDayShow + ", currentPrice=" + this.currentPrice + ", currentCountShow=" + this.currentCountShow + ", afterTimeShow=" + this.afterTimeShow + ", isValidUser=" + this.isValidUser + ", geo=" + this.geo + ", expire=" + this.expire + ", countShowForRecheck=" + this.countShowForRecheck + ')';
    }

    public MitevikSetting(long settingId, long minPrice, long minCountShow, long minDayShow, long currentPrice, long currentCountShow, long afterTimeShow, boolean isValidUser, String geo, long expire, long countShowForRecheck) {
        // geo is the only reference-typed field and is checked here. This lets equals and hashCode
        // rely on it being non-null.
        Intrinsics.checkNotNullParameter(geo, "geo");
        this.settingId = settingId;
        this.minPrice = minPrice;
        this.minCountShow = minCountShow;
        this.minDayShow = minDayShow;
        this.currentPrice = currentPrice;
        this.currentCountShow = currentCountShow;
        this.afterTimeShow = afterTimeShow;
        this.isValidUser = isValidUser;
        this.geo = geo;
        this.expire = expire;
        this.countShowForRecheck = countShowForRecheck;
    }

    /**
     * Fields are compared one at a time in the same order hashCode mixes them, and the method
     * returns false at the first mismatch. Objects that are equal here always produce equal hash
     * codes.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MitevikSetting)) {
            return false;
        }
        MitevikSetting mitevikSetting = (MitevikSetting) obj;
        if (this.settingId != mitevikSetting.settingId) {
            return false;
        }
        if (this.minPrice != mitevikSetting.minPrice) {
            return false;
        }
        if (this.minCountShow != mitevikSetting.minCountShow) {
            return false;
        }
        if (this.minDayShow != mitevikSetting.minDayShow) {
            return false;
        }
        if (this.currentPrice != mitevikSetting.currentPrice) {
            return false;
        }
        if (this.currentCountShow != mitevikSetting.currentCountShow) {
            return false;
        }
        if (this.afterTimeShow != mitevikSetting.afterTimeShow) {
            return false;
        }
        if (this.isValidUser != mitevikSetting.isValidUser) {
            return false;
        }
        if (!Intrinsics.areEqual(this.geo, mitevikSetting.geo)) {
            return false;
        }
        if (this.expire != mitevikSetting.expire) {
            return false;
        }
        return this.countShowForRecheck == mitevikSetting.countShowForRecheck;
    }
}
