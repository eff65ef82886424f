package ru.pelraro.cloud.music.v2.util;

import android.content.Context;

import java.util.ArrayList;

import ru.pelraro.cloud.service.CloudServiceHelper;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Single place that performs blocking service link resolution.
 *
 * <p>The blocking primitives ({@link Object#wait()} / {@link Object#notifyAll()})
 * are kept inside this class.</p>
 */
public final class ServiceLinkResolver {

    /**
     * Tag passed to the logger for interrupt messages from the wait loops below.
     */
    private static final String LOG_TAG = "c";

    private ServiceLinkResolver() {}

    /**
     * Resolves a file path synchronously (blocks for at most ~3 seconds).
     * @param ctx context
     * @param path remote path of the file
     * @return resolved link or {@code null} on failure/timeout
     */
    public static String resolveLink(Context ctx, String path) {
        return new BlockingResultWaiter(ctx).resolveLinkWait(path);
    }

    /**
     * Resolves a path through the service synchronously (blocks for at most ~3 seconds).
     * @param ctx context
     * @param path remote path
     * @return resolved link or {@code null} on failure/timeout
     */
    public static String resolvePlayableUrl(Context ctx, String path) {
        return new BlockingResultWaiter(ctx).resolvePlayableUrlWait(path);
    }

    /**
     * Implements the blocking wait pattern: the service callback stores the result
     * and wakes up the waiting thread.
     */
    private static final class BlockingResultWaiter {

        private final Context mCtx;
        /**
         * Guards mResult and mHandled; callbacks may run on another thread, so both are written
         * and read only while holding this lock.
         */
        private final Object mLock = new Object();
        private String mResult = null;
        /**
         * Set by either callback so the waiter can tell a delivered result from a spurious wakeup
         * or a timeout.
         */
        private boolean mHandled = false;

        private final CloudServiceHelper.StreamCallback mCallback = new CloudServiceHelper.StreamCallback() {
            @Override
            public void onSuccess(String link) {
                // Writing the result and the flag under the lock before notifyAll means the waiter
                // never sees the flag set without the result.
                synchronized (mLock) {
                    mResult = link;
                    mHandled = true;
                    mLock.notifyAll();
                }
            }

            @Override
            public void onFailure(Exception e) {
                synchronized (mLock) {
                    // A failure yields null, the same value returned on timeout, so callers cannot
                    // tell the two apart.
                    mResult = null;
                    mHandled = true;
                    mLock.notifyAll();
                }
            }
        };

        private BlockingResultWaiter(Context ctx) {
            mCtx = ctx;
        }

        private String resolveLinkWait(String path) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);

            // The request starts before the lock is taken; if the callback fires first, mHandled
            // is already true and the loop is skipped.
            CloudServiceHelper.streamFileListAsync(mCtx, paths, mCallback);

            synchronized (mLock) {
                // The deadline is measured from entering the lock, so the total wait stays near
                // 3000 ms even across spurious wakeups.
                final long startTime = System.currentTimeMillis();
                while (!mHandled) {
                    try {
                        // Each wait is capped at 3000 ms, and the elapsed check below ends the
                        // loop once that budget is spent.
                        mLock.wait(3000L);
                    } catch (InterruptedException e) {
                        CloudLoggerForJ.cLogT(LOG_TAG, () -> "Exception: " + e);
                        // On interrupt the wait stops and whatever result is present, usually
                        // null, is returned.
                        break;
                    }
                    if (System.currentTimeMillis() - startTime >= 3000L) {
                        break;
                    }
                }
                // Returns null if neither callback ran within the time limit.
                return mResult;
            }
        }

        private String resolvePlayableUrlWait(String path) {
            // The folder variant passes a single path, where the file variant wraps it in a list.
            CloudServiceHelper.streamFolderAsync(mCtx, path, mCallback);

            synchronized (mLock) {
                final long startTime = System.currentTimeMillis();
                while (!mHandled) {
                    try {
                        mLock.wait(3000L);
                    } catch (InterruptedException e) {
                        CloudLoggerForJ.cLogT(LOG_TAG, () -> "Exception: " + e);
                        break;
                    }
                    if (System.currentTimeMillis() - startTime >= 3000L) {
                        break;
                    }
                }
                return mResult;
            }
        }
    }
}
