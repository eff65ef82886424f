package ru.pelraro.cloud.service.events;

/** A copy is prepared: the operation id, the object name, the request id and the number of names. */
public class CopyConflictEvent {
    public final long id;
    public final String name;
    public final long data;
    public final long size;

    public CopyConflictEvent(long id, String name, long data, long size) {
        this.id = id;
        this.name = name;
        this.data = data;
        this.size = size;
    }
}
