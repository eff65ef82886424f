package ru.pelraro.cloud.service.events;

import java.util.List;
import kotlin.Pair;
import ru.pelraro.cloud.utils.AutoUploadBucketWithPath;

/** The auto-upload buckets: the selected ones as (id, name) pairs and all of them with their paths. */
public class BucketsLoaded {
    public final List<Pair<Long, String>> buckets;
    public final List<AutoUploadBucketWithPath> bucketsWithPaths;

    public BucketsLoaded(List<Pair<Long, String>> buckets, List<AutoUploadBucketWithPath> bucketsWithPaths) {
        this.buckets = buckets;
        this.bucketsWithPaths = bucketsWithPaths;
    }
}
