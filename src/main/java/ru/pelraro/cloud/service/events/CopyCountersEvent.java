package ru.pelraro.cloud.service.events;

/** Sticky counters of a running copy. */
public class CopyCountersEvent {
    public final long foldersCount;
    public final long filesCount;
    public final long total;

    public CopyCountersEvent(long foldersCount, long filesCount, long total) {
        this.foldersCount = foldersCount;
        this.filesCount = filesCount;
        this.total = total;
    }
}
