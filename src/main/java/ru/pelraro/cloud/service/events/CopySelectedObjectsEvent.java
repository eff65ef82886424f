package ru.pelraro.cloud.service.events;

import java.util.HashSet;

/** Asks the service to copy the selected objects. */
public class CopySelectedObjectsEvent {
    public final long contentHash;
    public final long rev;
    public final String from;
    public final String to;
    public final boolean cancel;
    public final HashSet<String> excluded;

    public CopySelectedObjectsEvent(long contentHash, long rev, String from, String to, boolean cancel, HashSet<String> excluded) {
        this.contentHash = contentHash;
        this.rev = rev;
        this.from = from;
        this.to = to;
        this.cancel = cancel;
        this.excluded = excluded;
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
