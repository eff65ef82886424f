/*
 * BaseFileEvent with an added count: the total argument becomes count, while size goes to the base
 * constructor.
 */
package ru.pelraro.cloud.service.events;

public class CountEvent extends BaseFileEvent {

    public final int count;

    public CountEvent(String key, String id, int total, int size) {
        super(key, id, size);
        this.count = total;
    }

}
