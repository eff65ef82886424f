/*
 * BaseFileEvent that adds a count and a boolean flag; key, id and size are passed to the base
 * constructor.
 */
package ru.pelraro.cloud.service.events;

public class CountFlagEvent extends BaseFileEvent {

    public final int count;
    public final boolean flag;

    public CountFlagEvent(String key, String id, int size, int count, boolean flag) {
        super(key, id, size);
        this.count = count;
        this.flag = flag;
    }

}
