package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.utils.UInteger64;

public class StorageInfoEvent {
    public final UInteger64 totalSpace;
    public final UInteger64 usedSpace;

    public StorageInfoEvent(UInteger64 totalSpace, UInteger64 usedSpace) {
        this.totalSpace = totalSpace;
        this.usedSpace = usedSpace;
    }
}
