package ru.pelraro.cloud.service.events;

import java.util.List;

public class DeleteObjectsEvent {
    public final List<Long> ids;
    public final List<String> paths;
    public final boolean flag;

    public DeleteObjectsEvent(List<Long> ids, List<String> paths, boolean flag) {
        this.ids = ids;
        this.paths = paths;
        this.flag = flag;
    }
}
