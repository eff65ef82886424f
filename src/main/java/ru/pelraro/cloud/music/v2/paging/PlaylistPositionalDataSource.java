/*
 * Loads playlist items by position for the paging library, using a PlaylistChunkFetcher that
 * blocks until each chunk arrives. The total size comes from getCount. Initial and range loads
 * both ask for chunks by offset and size. A failed chunk, or a playlist change reported by the
 * fetcher, unregisters the listener and invalidates the source instead of delivering a result.
 */
package ru.pelraro.cloud.music.v2.paging;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

import androidx.annotation.NonNull;
import androidx.paging.PositionalDataSource;

import java.util.Arrays;
import java.util.Collections;

import ru.pelraro.cloud.music.v2.AudioPlayerBridge.PlaylistController;
import ru.pelraro.cloud.music.v2.playlist.PlaylistItem;

final class PlaylistPositionalDataSource extends PositionalDataSource<PlaylistItem> {
    private static final String logTag = "o";

    private final PlaylistChunkFetcher fetcher;

    PlaylistPositionalDataSource(PlaylistController controller) {
        fetcher = new PlaylistChunkFetcher(controller, this::resetAndInvalidate);
    }

    /**
     * The listener is removed before invalidate, so an invalidated source gets no further change
     * reports; the library then asks the factory for a new source.
     */
    private void resetAndInvalidate() {
        fetcher.unregisterListener();
        invalidate();
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<PlaylistItem> callback) {
        int totalCount = fetcher.getCount();
        cLogT(logTag, () -> "loadInitial: " + totalCount);
        if (totalCount == 0) {
            cLogT(logTag, () -> "loadInitial zero list, totalCount = 0");
            // An empty list at position 0 with a total of 0 matches what the library expects for
            // an empty data set.
            callback.onResult(Collections.emptyList(), 0, 0);
            return;
        }
        final int position = computeInitialLoadPosition(params, totalCount);
        // The library caps the size at totalCount - position. For example, position 90 in 100
        // items with a requested size of 30 gives 10.
        final int loadSize = computeInitialLoadSize(params, position, totalCount);
        final PlaylistItem[] items = fetcher.getPlaylistChunk(position, loadSize);
        // No result is delivered on failure; invalidation makes a new source take over the load.
        if (items == null) {
            cLogT(logTag, () -> "loadInitial with chunk == null, invalidate");
            resetAndInvalidate();
            return;
        }
        cLogT(logTag, () -> "loadInitial list: " + items.length);
        callback.onResult(Arrays.asList(items), position, totalCount);
    }

    /**
     * Synchronized on this source, so range loads from this source wait in the fetcher one at a
     * time.
     */
    @Override
    public synchronized void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<PlaylistItem> callback) {
        cLogT(logTag, () -> "loadRange: " + params.startPosition + " " + params.loadSize);
        final PlaylistItem[] items = fetcher.getPlaylistChunk(params.startPosition, params.loadSize);
        if (items != null) {
            cLogT(logTag, () -> "loadRange list: " + params.startPosition + " " + params.loadSize);
            callback.onResult(Arrays.asList(items));
        } else {
            cLogT(logTag, () -> "loadRange invalidate, chunk == null");
            resetAndInvalidate();
        }
    }
}
