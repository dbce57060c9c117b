/*
 * Immutable value record for an event: a numeric id, a hash string that must not be null, and two
 * int codes named type and isSync. equals, hashCode and toString all use the same four fields, so
 * two instances with equal fields behave as one key in hash-based collections.
 */
package mitevik.model;

import util.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

public final class MitevikEvent {
    public final long eventId;
    public final String hash;
    public final int type;
    public final int isSync;

    public int hashCode() {
        long eventId = this.eventId;
        // The long id is folded into an int by XOR-ing its upper and lower 32 bits and multiplying
        // by 31. That seed goes to HashCombiner.combine along with hash. Then type and isSync are
        // mixed in with the usual ×31 step, in the same order equals compares them.
        return (HashCombiner.combine(this.hash, ((int) (eventId ^ (eventId >>> 32))) * 31, 31) + this.type) * 31 + this.isSync;
    }

    public String toString() {
        return "MitevikEvent(id=" + this.eventId + ", hash=" + this.hash + ", type=" + this.type + ", isSync=" + this.isSync + ')';
    }

    public MitevikEvent(int type, int isSync, long eventId, String hash) {
        // Rejects a null hash at construction, so equals and hashCode never meet a null hash.
        Intrinsics.checkNotNullParameter(hash, "hash");
        this.eventId = eventId;
        this.hash = hash;
        this.type = type;
        this.isSync = isSync;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MitevikEvent)) {
            return false;
        }
        MitevikEvent mitevikEvent = (MitevikEvent) obj;
        if (this.eventId != mitevikEvent.eventId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hash, mitevikEvent.hash)) {
            return false;
        }
        if (this.type != mitevikEvent.type) {
            return false;
        }
        return this.isSync == mitevikEvent.isSync;
    }
}
