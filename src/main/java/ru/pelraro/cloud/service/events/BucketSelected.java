package ru.pelraro.cloud.service.events;

public class BucketSelected {
    public final long bucketId;

    public BucketSelected(long bucketId) {
        this.bucketId = bucketId;
    }
}
