/*
 * Pairs a FileState-to-count map with one UploadCounters; both are created with the object and
 * never reassigned.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.cloud.models.treedb.FileState;

public class UploadProgress {
    public final Map<FileState, Integer> stateCounts = new HashMap<>();
    public final UploadCounters counters = new UploadCounters();
}
