/*
 * BaseFileEvent that passes its progress value as the third base argument and adds no fields.
 */
package ru.pelraro.cloud.service.events;

public class ProgressEvent extends BaseFileEvent {

    public ProgressEvent(String key, String id, int progress) {
        super(key, id, progress);
    }

}
