/*
 * Request body for the fcm endpoint carrying one token, serialized as {"token": ...}; equality
 * compares tokens null-safely with Intrinsics.areEqual, and hashCode returns the token's hash.
 */
package app.revenue;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class FcmData {

    @SerializedName("token")
    private final String token;

    public String toString() {
        return "FcmData(token=" + this.token + ')';
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FcmData)) {
            return false;
        }
        FcmData other = (FcmData) obj;
        return Intrinsics.areEqual(this.token, other.token);
    }

    public int hashCode() {
        return this.token.hashCode();
    }

    public FcmData(String token) {
        this.token = token;
    }
}
