/*
 * Turns the controller's asynchronous chunk requests into a blocking call for the paging code.
 * getPlaylistChunk sends a request and then waits on lock for about one second, until a callback
 * sets loaded. An accepted reply goes through chunkCallback, which stores the items under the same
 * lock and wakes the waiting thread. requestId lets only the newest request complete that wait. A
 * playlist listener, registered at construction, passes every change report to InvalidateCallback
 * until unregisterListener removes it.
 */
package ru.pelraro.cloud.music.v2.paging;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

import androidx.annotation.Nullable;

import ru.pelraro.cloud.music.v2.ResultCallback;
import ru.pelraro.cloud.music.v2.AudioPlayerBridge.PlaylistController;
import ru.pelraro.cloud.music.v2.AudioPlayerBridge.PlaylistListener;
import ru.pelraro.cloud.music.v2.playlist.PlaylistHelper$Chunk$Response;
import ru.pelraro.cloud.music.v2.playlist.PlaylistItem;

final class PlaylistChunkFetcher {
    private static final String logTag = "d";

    /**
     * Called from the playlist listener for every change the controller reports, whatever index
     * range it covers.
     */
    public interface InvalidateCallback {
        void onInvalidated();
    }

    /**
     * Guards items, loaded and requestId: getPlaylistChunk waits on this object and both result
     * paths notify it.
     */
    private final Object lock = new Object();
    /**
     * Holds the result of the last completed request and is set back to null after an error.
     */
    private PlaylistItem[] items = null;
    private boolean loaded = false;
    /**
     * Goes up by one on each getPlaylistChunk call, so a callback from an earlier call fails the
     * equality check and is ignored.
     */
    private int requestId = 0;

    private final PlaylistController controller;
    private final InvalidateCallback invalidateCallback;
    /**
     * Registered in the constructor; a change report of any range goes straight to the invalidate
     * callback.
     */
    private final PlaylistListener listener = new PlaylistListener() {

        @Override
        public void onPlaylistChanged(int startIndex, int endIndex) {
            cLogT(logTag, () -> "onPlaylistChanged: " + startIndex + " " + endIndex);
            invalidateCallback.onInvalidated();
        }

        @Override
        public void onRunningChanged(boolean running) {
        }
    };
    /**
     * Reached only through the per-request callback below, after that callback has checked the
     * request id.
     */
    private final ResultCallback<PlaylistHelper$Chunk$Response> chunkCallback = new ResultCallback<PlaylistHelper$Chunk$Response>() {
        @Override
        public void onSuccess(PlaylistHelper$Chunk$Response result) {
            cLogT(logTag, () -> "onSuccess: " + result.getItems().length);
            synchronized (lock) {
                items = result.getItems();
                loaded = true;
                // Wakes the thread blocked in lock.wait inside getPlaylistChunk.
                lock.notifyAll();
            }
        }

        @Override
        public void onError(Throwable th) {
            cLogT(logTag, () -> "onError: " + th);
            synchronized (lock) {
                // An error still counts as completion, so the waiter stops at once and returns
                // null instead of running to the timeout.
                loaded = true;
                items = null;
                lock.notifyAll();
            }
        }
    };

    PlaylistChunkFetcher(PlaylistController controller, InvalidateCallback invalidateCallback) {
        this.controller = controller;
        this.invalidateCallback = invalidateCallback;
        // Registering here means every instance gets change reports from construction until
        // unregisterListener.
        this.controller.addPlaylistListener(listener);
    }

    /**
     * Blocks the caller and returns the items for offset and limit, or null on error, timeout or
     * interrupt.
     */
    @Nullable
    public PlaylistItem[] getPlaylistChunk(final int offset, final int limit) {
        cLogT(logTag, () -> "getPlaylistChunk: " + offset + " " + limit);
        synchronized (lock) {
            // Cleared inside the lock before the request is sent, so a completion left over from
            // an earlier call is not taken as this call's result.
            loaded = false;
            // Captured for this call alone. For example, a second call makes request 2, and a late
            // callback from request 1 then fails the request == requestId check.
            final int request = ++requestId;
            controller.getPlaylistChunk(offset, limit, new ResultCallback<PlaylistHelper$Chunk$Response>() {
                @Override
                public void onSuccess(PlaylistHelper$Chunk$Response result) {
                    synchronized (lock) {
                        // The bridge completes every pending code-7 callback with one reply, so a
                        // late reply for an earlier offset also reaches this callback; it is
                        // recognised by the offset and length it was built for.
                        if (request == requestId
                                && result.getRequest().getOffset() == offset
                                && result.getRequest().getLength() == limit) {
                            chunkCallback.onSuccess(result);
                        }
                    }
                }

                @Override
                public void onError(Throwable th) {
                    synchronized (lock) {
                        // Errors are matched by request id only, because no request data comes
                        // with a Throwable.
                        if (request == requestId) chunkCallback.onError(th);
                    }
                }
            });
            long t1 = System.currentTimeMillis();
            // lock.wait releases the lock, which lets the callbacks enter and set loaded; the loop
            // also covers wakeups that bring no result.
            while (!loaded) {
                try {
                    lock.wait(1000L); // chunk loading timeout 1s
                } catch (InterruptedException e) {
                    cLogT(logTag, () -> "Exception: " + e);
                    // Restores the interrupt flag for the caller. The method then returns null
                    // unless a result arrived first.
                    Thread.currentThread().interrupt();
                    break;
                }
                // Time is measured from t1 only after each wait. A wakeup at 400 ms with no result
                // starts another wait of up to 1000 ms.
                if (System.currentTimeMillis() - t1 >= 1000L) break; // chunk loading timeout 1s
            }
            if (!loaded) {
                return null;
            }
            return items;
        }
    }

    public int getCount() {
        int count = controller.getPlaylistSize();
        // A size of -1 from the controller becomes 0, which makes loadInitial deliver an empty
        // list.
        if (count == -1) {
            count = 0;
        }
        return count;
    }

    /**
     * Called when the data source is invalidated, so a source that has been discarded stops
     * getting change reports.
     */
    public void unregisterListener() {
        controller.removePlaylistListener(listener);
    }
}
