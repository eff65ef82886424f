package ru.pelraro.cloud.service.events;

public class BucketDeselected {
    public final long bucketId;

    public BucketDeselected(long bucketId) {
        this.bucketId = bucketId;
    }
}
