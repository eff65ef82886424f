package ru.pelraro.cloud.service.events;

import java.util.HashSet;

/** Asks the service to copy the selected objects; the service handles it as a {@link SyncEvent2}. */
public class CopySelectedObjectsEvent extends SyncEvent2 {

    public CopySelectedObjectsEvent(long contentHash, long rev, String from, String to, boolean cancel, HashSet<String> excluded) {
        super(contentHash, rev, from, to, cancel, excluded);
    }

    /** Names a copy to cancel by its id. */
    public static class TimestampHolder {
        public final long id;

        public TimestampHolder(long id) {
            this.id = id;
        }
    }

    /** Cancels the copy with the given id. */
    public static class Cancel extends TimestampHolder {
        public Cancel(long id) {
            super(id);
        }
    }
}
