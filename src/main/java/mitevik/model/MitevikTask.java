/*
 * Value record for a displayable task: numeric ids, a timer and expiry, a hash, a link, an isShow
 * code, text and button labels, icon URLs and a set of color strings. The constructor rejects null
 * for every string argument. hashCode and equals then walk all eighteen fields in constructor
 * order. A handful of getters expose some fields, although every field is also public. bigIconUrl
 * is the one field that can be reassigned after construction.
 */
package mitevik.model;

import util.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

public final class MitevikTask {
    public final String body;
    public final String btnText;
    public final String colorBg;
    public final String colorBtn;
    public final String colorBtnText;
    public final String colorCross;
    public final String colorText;
    public final String colorTitle;
    public final long expire;
    public final String hash;
    public final int isShow;
    public final String link;
    public final long rowId;
    public final String smallIconUrl;
    public final long taskId;
    public final String title;
    public final long timer;
    /**
     * Not final, unlike every other field. Because both equals and hashCode include it,
     * reassigning it changes the object's identity as a key. An instance already stored in a
     * HashSet or as a HashMap key would then sit in the wrong bucket.
     */
    public String bigIconUrl;

    public int hashCode() {
        long rowId = this.rowId;
        long taskId = this.taskId;
        long timer = this.timer;
        // rowId, taskId and timer are each folded to an int by XOR-ing their 32-bit halves. For
        // example, taskId 0x100000001L folds to 1 ^ 1 = 0. The folded values are chained with ×31
        // and used as the seed for HashCombiner.combine with hash.
        int combine = HashCombiner.combine(this.hash, ((((((int) (rowId ^ (rowId >>> 32))) * 31) + ((int) (taskId ^ (taskId >>> 32)))) * 31) + ((int) (timer ^ (timer >>> 32)))) * 31, 31);
        // link is combined next, then the int isShow is added and the total multiplied by 31. This
        // keeps the same step pattern before the run of string fields.
        int isShowHash = (HashCombiner.combine(this.link, combine, 31) + this.isShow) * 31;
        // Each following string feeds the previous result into HashCombiner.combine. The order
        // title, body, icons, colors and btnText matches both the constructor and equals, and
        // reordering these lines changes every hash value.
        int combine2 = HashCombiner.combine(this.title, isShowHash, 31);
        int combine3 = HashCombiner.combine(this.body, combine2, 31);
        int combine4 = HashCombiner.combine(this.smallIconUrl, combine3, 31);
        int combine5 = HashCombiner.combine(this.bigIconUrl, combine4, 31);
        int combine6 = HashCombiner.combine(this.colorText, combine5, 31);
        int combine7 = HashCombiner.combine(this.colorBtn, combine6, 31);
        int combine8 = HashCombiner.combine(this.colorBtnText, combine7, 31);
        int combine9 = HashCombiner.combine(this.colorBg, combine8, 31);
        int combine10 = HashCombiner.combine(this.colorTitle, combine9, 31);
        int combine11 = HashCombiner.combine(this.colorCross, combine10, 31);
        int combine12 = HashCombiner.combine(this.btnText, combine11, 31);
        long expire = this.expire;
        // expire is folded and added last without a trailing ×31, so it only shifts the final sum.
        // Two tasks differing solely in expire therefore differ in hash by exactly the difference
        // of their folded values.
        return combine12 + ((int) (expire ^ (expire >>> 32)));
    }

    public String toString() {
        return "MitevikTask(id=" + this.rowId + ", taskId=" + this.taskId + ", timer=" + this.timer + ", hash=" + this.hash + ", link=" + this.link + ", isShow=" + this.isShow + ", title=" + this.title + ", body=" + this.body + ", smallIconUrl=" + this.smallIconUrl + ", bigIconUrl=" + this.bigIconUrl + ", colorText=" + this.colorText + ", colorBtn=" + this.colorBtn + ", colorBtnText=" + this.colorBtnText + ", colorBg=" + this.colorBg + ", colorTitle=" + this.colorTitle + ", colorCross=" + this.colorCross + ", btnText=" + this.btnText + ", expire=" + this.expire + ')';
    }

    public MitevikTask(long rowId, long taskId, long timer, String hash, String link, int isShow, String title, String body, String smallIconUrl, String bigIconUrl, String colorText, String colorBtn, String colorBtnText, String colorBg, String colorTitle, String colorCross, String btnText, long expire) {
        // Every String parameter is checked before any field is assigned, so a null in any of the
        // thirteen strings leaves no partly built object. The long and int parameters are
        // primitives and need no check.
        Intrinsics.checkNotNullParameter(hash, "hash");
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(smallIconUrl, "smallIconUrl");
        Intrinsics.checkNotNullParameter(bigIconUrl, "bigIconUrl");
        Intrinsics.checkNotNullParameter(colorText, "colorText");
        Intrinsics.checkNotNullParameter(colorBtn, "colorBtn");
        Intrinsics.checkNotNullParameter(colorBtnText, "colorBtnText");
        Intrinsics.checkNotNullParameter(colorBg, "colorBg");
        Intrinsics.checkNotNullParameter(colorTitle, "colorTitle");
        Intrinsics.checkNotNullParameter(colorCross, "colorCross");
        Intrinsics.checkNotNullParameter(btnText, "btnText");
        this.rowId = rowId;
        this.taskId = taskId;
        this.timer = timer;
        this.hash = hash;
        this.link = link;
        this.isShow = isShow;
        this.title = title;
        this.body = body;
        this.smallIconUrl = smallIconUrl;
        this.bigIconUrl = bigIconUrl;
        this.colorText = colorText;
        this.colorBtn = colorBtn;
        this.colorBtnText = colorBtnText;
        this.colorBg = colorBg;
        this.colorTitle = colorTitle;
        this.colorCross = colorCross;
        this.btnText = btnText;
        this.expire = expire;
    }

    /**
     * These getters return the public fields directly. Only some fields have one, and callers may
     * also read any field directly.
     */
    public final String getBody() {
        return this.body;
    }

    public final String getBtnText() {
        return this.btnText;
    }

    public final String getColorBtn() {
        return this.colorBtn;
    }

    public final String getColorBtnText() {
        return this.colorBtnText;
    }

    public final String getColorTitle() {
        return this.colorTitle;
    }

    public final String getHash() {
        return this.hash;
    }

    public final long getRowId() {
        return this.rowId;
    }

    public final String getSmallIconUrl() {
        return this.smallIconUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Compares the three numeric ids first, then strings and ints in constructor order, and
     * returns false at the first difference. bigIconUrl is read at call time, so the result can
     * change if that field is reassigned.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MitevikTask)) {
            return false;
        }
        MitevikTask mitevikTask = (MitevikTask) obj;
        if (this.rowId != mitevikTask.rowId) {
            return false;
        }
        if (this.taskId != mitevikTask.taskId) {
            return false;
        }
        if (this.timer != mitevikTask.timer) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hash, mitevikTask.hash)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.link, mitevikTask.link)) {
            return false;
        }
        if (this.isShow != mitevikTask.isShow) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, mitevikTask.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, mitevikTask.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smallIconUrl, mitevikTask.smallIconUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bigIconUrl, mitevikTask.bigIconUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.colorText, mitevikTask.colorText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.colorBtn, mitevikTask.colorBtn)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.colorBtnText, mitevikTask.colorBtnText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.colorBg, mitevikTask.colorBg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.colorTitle, mitevikTask.colorTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.colorCross, mitevikTask.colorCross)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.btnText, mitevikTask.btnText)) {
            return false;
        }
        return this.expire == mitevikTask.expire;
    }
}
