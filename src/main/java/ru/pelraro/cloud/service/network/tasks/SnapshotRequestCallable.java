/*
 * Builds and runs one recursive snapshot request for GalleryDownloadTask, copying the task's path,
 * limit and inner-attribute option. It adds a fingerprint, a favourites filter and, when
 * withDateRange is set, a last-31-days window. The response goes to SnapshotStreamParser, which
 * writes into output and fills holder.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.models.gallery.GalleryData;
import ru.pelraro.cloud.net.base.CancellationSignal;
import ru.pelraro.cloud.net.cloudapi.api2.ApiRequestBuilder;
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest;
import ru.pelraro.cloud.service.network.tasks.tree.ParsedTreeBuilder;
import ru.pelraro.cloud.utils.BufferedFileOutput;
import ru.pelraro.cloud.utils.CloudUtils;

class SnapshotRequestCallable implements ResponseCallable<ReadPathRequest.ReadPathResponse> {

    final GalleryDownloadTask task;
    final byte[] bytes;
    final boolean withDateRange;
    final BufferedFileOutput output;
    final GalleryData.GalleryDataHolder holder;
    final ParsedTreeBuilder treeBuilder;
    /**
     * Holds the total snapshot count; SnapshotStreamParser compares it with the parsed file count
     * to set the ready flag.
     */
    final long offset;
    final CancellationSignal cancelSignal;

    SnapshotRequestCallable(GalleryDownloadTask task, byte[] bytes, boolean withDateRange, BufferedFileOutput output, GalleryData.GalleryDataHolder holder, ParsedTreeBuilder treeBuilder, long totalSnapshotCount, CancellationSignal cancelSignal) {
        this.task = task;
        this.bytes = bytes;
        this.withDateRange = withDateRange;
        this.output = output;
        this.holder = holder;
        this.treeBuilder = treeBuilder;
        offset = totalSnapshotCount;
        this.cancelSignal = cancelSignal;
    }

    @Override
    public ReadPathRequest.ReadPathResponse call() throws Exception {
        ApiRequestBuilder builder = new ApiRequestBuilder();
        builder.setPath(task.request.getPath());
        builder.setNameFilter("");
        if (task.request.isInnerAttrs()) {
            builder.setInnerAttrs();
        }

        builder.setLimit(task.requestLimit);
        builder.setRecursive();
        builder.setAttributeMask(21);
        builder.setDepth(-1);

        // A fingerprint is always requested, so the response starts with one; the stored one is
        // sent unless isIgnoreFingerprint is set.
        builder.setFingerprintRequested(true);
        if(!task.request.isIgnoreFingerprint()) {
            builder.setFingerprint(bytes);
        }

        if (task.request.isRequestFavourite()) {
            builder.setFavouritesOnly();
            // Add favorite filter
            builder.setFavouriteFilter(1L);
            // time filter 1-1
            List<Pair<Long, Long>> timeFilters = new ArrayList<>();
            timeFilters.add(new Pair<>(1L, 1L));
            builder.setTimeFilters(timeFilters);
        }
        builder.setClientInfo(CloudUtils.getClientInfo());

        // Times are in seconds. For example, 31 days is 2678400000 ms, so the window runs from
        // 2678400 seconds before now up to now.
        if(withDateRange) {
            long nowSec = System.currentTimeMillis() / 1000;
            long monthMillis = 1000L * 60 * 60 * 24 * 31;
            builder.setModifiedTo(nowSec);
            builder.setModifiedFrom(((System.currentTimeMillis() - monthMillis) / 1000));
        }

        builder.setStreamHandler(new SnapshotStreamParser(this, output, builder));

        return (ReadPathRequest.ReadPathResponse) builder.execute(cancelSignal);
    }
}
