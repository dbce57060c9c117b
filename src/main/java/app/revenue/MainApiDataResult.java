/*
 * Response body of the main endpoint; Gson sets the result field by reflection, and
 * RevenueReporter treats only the value "successful" as accepted. Equality compares result
 * null-safely, and hashCode returns the result string's hash.
 */
package app.revenue;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class MainApiDataResult {

    @SerializedName("result")
    private String result;

    public String toString() {
        return "MainApiDataResult(result=" + this.result + ')';
    }

    public final String getResult() {
        return this.result;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainApiDataResult)) {
            return false;
        }
        MainApiDataResult other = (MainApiDataResult) obj;
        return Intrinsics.areEqual(this.result, other.result);
    }

    public int hashCode() {
        return this.result.hashCode();
    }
}
