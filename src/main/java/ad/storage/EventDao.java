/*
 * Abstract event store with list, insert and delete-by-id; insertEvent wraps a type and hash in a
 * new event for insert.
 */
package ad.storage;

import mitevik.model.MitevikEvent;

import java.util.ArrayList;

public abstract class EventDao {

    public abstract ArrayList<MitevikEvent> getUnsyncedEvents();

    public abstract long insert(MitevikEvent event);

    public abstract void deleteEvent(long id);

    public long insertEvent(int type, String hash) {
        return insert(new MitevikEvent(type, 0, 0L, hash));
    }


}
