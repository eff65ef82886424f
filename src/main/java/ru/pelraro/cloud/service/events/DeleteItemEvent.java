package ru.pelraro.cloud.service.events;

/** One item of a selection was deleted. */
public class DeleteItemEvent {
    public final String name;
    public final long size;
    public final int count;
    public final int total;

    public DeleteItemEvent(String name, long size, int count, int total) {
        this.name = name;
        this.size = size;
        this.count = count;
        this.total = total;
    }
}
