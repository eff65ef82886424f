package ru.pelraro.cloud.service.events;

import java.util.List;

/** Asks the service to add auto-uploaded buckets; handled as a {@link SelectionChanged}. */
public class DeleteObjectsEvent extends SelectionChanged {
    public DeleteObjectsEvent(List<Long> ids, List<String> paths, boolean flag) {
        super(ids, paths, flag);
    }
}
