package ru.pelraro.cloud.service.events;

/** Sticky progress of a delete: items done (count) of total for the selection. */
public class DeleteProgressEvent {
    public final long selectionId;
    public final int count;
    public final int current;
    public final int total;

    public DeleteProgressEvent(long selectionId, int count, int total) {
        this.selectionId = selectionId;
        this.count = count;
        this.current = count;
        this.total = total;
    }
}
