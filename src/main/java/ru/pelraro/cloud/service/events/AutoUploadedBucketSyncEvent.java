package ru.pelraro.cloud.service.events;

public class AutoUploadedBucketSyncEvent {
    public final long bucketId;

    public AutoUploadedBucketSyncEvent(long bucketId) {
        this.bucketId = bucketId;
    }
}
