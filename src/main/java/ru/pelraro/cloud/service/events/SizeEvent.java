/*
 * BaseFileEvent that adds a long size, a width and a height. height, not size, is passed as the
 * base constructor's third argument.
 */
package ru.pelraro.cloud.service.events;

public class SizeEvent extends BaseFileEvent {

    public final long size;
    public final int width;
    public final int height;

    public SizeEvent(String key, String id, long size, int width, int height) {
        super(key, id, height);
        this.size = size;
        this.width = width;
        this.height = height;
    }

}
