/*
 * Response body of the fcm endpoint; Gson sets result by reflection, since the class declares no
 * constructor or setter. Equality compares result null-safely, and hashCode returns the result
 * string's hash.
 */
package app.revenue;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class FcmDataResult {

    @SerializedName("result")
    private String result;

    public String toString() {
        return "FcmDataResult(result=" + this.result + ')';
    }

    public final String getResult() {
        return this.result;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FcmDataResult)) {
            return false;
        }
        FcmDataResult other = (FcmDataResult) obj;
        return Intrinsics.areEqual(this.result, other.result);
    }

    public int hashCode() {
        return this.result.hashCode();
    }
}
