package ru.pelraro.cloud.service.events;

import java.util.List;

/** Sticky progress of restoring a group from the trash bin. */
public class GroupRestoreProgressEvent {
    public final int current;
    public final int allCount;
    public final List<?> restored;
    public final String absent;

    public GroupRestoreProgressEvent(int current, int allCount, List<?> restored, String absent) {
        this.current = current;
        this.allCount = allCount;
        this.restored = restored;
        this.absent = absent;
    }
}
