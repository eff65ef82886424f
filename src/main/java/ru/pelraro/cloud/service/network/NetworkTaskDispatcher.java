/*
 * Creates and owns the app's named task queues, each a TaskQueue with its own thread count and
 * work queue, and hands them out through getters. Several alias getters return the same queue, so
 * callers using different names share its threads and its per-key deduplication. stopQueues
 * cancels a subset of the queues together with camera-upload work. The camera-upload methods
 * delegate to CameraUploadWorker using the stored context.
 */
package ru.pelraro.cloud.service.network;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;

import ru.pelraro.cloud.service.base.LifoQueue;
import ru.pelraro.cloud.service.network.queues.RadarQueue;
import ru.pelraro.cloud.service.network.workertasks.CameraUploadWorker;
import ru.pelraro.cloud.utils.UserAgentProvider;

public class NetworkTaskDispatcher {
    private final Context context;
    private TaskQueue authorizationQueue;
    private TaskQueue billingQueue;
    private TaskQueue fileDownloadQueue;
    private TaskQueue thumbDownloadQueue;
    private TaskQueue folderUpdateQueue;
    private TaskQueue folderOperationsQueue;
    private TaskQueue massUploadQueue;
    private TaskQueue radarQueue;
    private TaskQueue rotateQueue;
    private TaskQueue favouriteQueue;
    private TaskQueue miscQueue;
    private TaskQueue facesQueue;
    private TaskQueue clearSpaceQueue;
    private TaskQueue roguePhotoQueue;

    public NetworkTaskDispatcher(Context context, UserAgentProvider userAgentProvider) {
        this.context = context;
        // One thread with room for at most two waiting tasks; a further add while it is full is
        // rejected by TaskQueue's default abort policy, and addTask then returns false.
        authorizationQueue = new TaskQueue(context, "authorizationQueue", 1, new LinkedBlockingQueue(2));
        billingQueue = new TaskQueue(context, "billingQueue", 1, new LifoQueue());
        fileDownloadQueue = new TaskQueue(context, "fileDownloadQueue", 2, new LifoQueue());
        thumbDownloadQueue = new TaskQueue(context, "thumbDownloadQueue", 5, new LifoQueue());
        // The two-argument constructor gives one thread and a LifoQueue, the same as the explicit
        // single-thread queues below.
        folderUpdateQueue = new TaskQueue(context, "folderUpdateQueue");
        folderOperationsQueue = new TaskQueue(context, "folderOperationsQueue");
        massUploadQueue = new TaskQueue(context, "massUploadQueue", 1, new LifoQueue());
        // Built by its own RadarQueue class instead of the generic constructor, and the only queue
        // that resetRadarQueue touches.
        radarQueue = new RadarQueue(context, userAgentProvider);
        rotateQueue = new TaskQueue(context, "rotateQueue", 1, new LifoQueue());
        favouriteQueue = new TaskQueue(context, "favouriteQueue", 1, new LifoQueue());
        // Unbounded LinkedBlockingQueue, so misc tasks are never rejected for lack of room.
        miscQueue = new TaskQueue(context, "misc", 1, new LinkedBlockingQueue());
        facesQueue = new TaskQueue(context, "facesQueue", 2, new LifoQueue());
        clearSpaceQueue = new TaskQueue(context, "clearSpaceQueue", 1, new LifoQueue());
        roguePhotoQueue = new TaskQueue(context, "roguePhotoQueue", 1, new LifoQueue());
    }

    public TaskQueue getAuthorizationQueue() {
        return authorizationQueue;
    }

    /**
     * Authorization and billing are cancelled first and each is waited on; waitUntilStopped
     * returns at once while a queue's unlimited flag is true. An interrupt is swallowed, so the
     * later queues are still cancelled. The radar, rotate, favourite, misc, clear-space and
     * rogue-photo queues are not cancelled here.
     */
    public void stopQueues() {
        authorizationQueue.cancelAll();
        try {
            authorizationQueue.waitUntilStopped(null);
        } catch (InterruptedException e) {
        }

        billingQueue.cancelAll();
        try {
            billingQueue.waitUntilStopped(null);
        } catch (InterruptedException e) {
        }

        // Camera-upload work is cancelled through CameraUploadWorker with the stored context, not
        // through a TaskQueue.
        CameraUploadWorker.cancelAll(context);
        massUploadQueue.cancelAll();
        fileDownloadQueue.cancelAll();
        thumbDownloadQueue.cancelAll();
        folderUpdateQueue.cancelAll();
        folderOperationsQueue.cancelAll();
        facesQueue.cancelAll();
    }

    public TaskQueue getClearSpaceQueue() {
        return clearSpaceQueue;
    }

    public TaskQueue getFileDownloadQueue() {
        return fileDownloadQueue;
    }

    public TaskQueue getFavouriteQueue() {
        return favouriteQueue;
    }

    public TaskQueue getFolderOperationsQueue() {
        return folderOperationsQueue;
    }

    // Call forms used by EventbusListener: general folder, copy and recycle-bin work goes to the
    // folder operations queue, as the other callers put it there.
    public TaskQueue commonQueue() {
        return folderOperationsQueue;
    }

    public TaskQueue copyQueue() {
        return folderOperationsQueue;
    }

    public TaskQueue recycleBinQueue() {
        return folderOperationsQueue;
    }

    /**
     * Alias of getFileDownloadQueue, just as authQueue and favouritesQueue alias their getters, so
     * both names reach one executor and one key map.
     */
    public TaskQueue downloadQueue() {
        return fileDownloadQueue;
    }

    public TaskQueue authQueue() {
        return authorizationQueue;
    }

    public TaskQueue favouritesQueue() {
        return favouriteQueue;
    }

    public TaskQueue getFolderUpdateQueue() {
        return folderUpdateQueue;
    }

    public TaskQueue getMassUploadQueue() {
        return massUploadQueue;
    }

    public TaskQueue getMiscQueue() {
        return miscQueue;
    }

    public void startCameraUpload() {
        CameraUploadWorker.throwNotImplemented();
    }

    public TaskQueue getRoguePhotoQueue() {
        return roguePhotoQueue;
    }

    /**
     * Delegates to the radar queue's onReset, which is an empty hook in TaskQueue itself.
     */
    public void resetRadarQueue() {
        this.radarQueue.onReset();
    }

    public void stopCameraUpload() {
        CameraUploadWorker.cancelAll(context);
    }

    /** Holds auto-upload back while a folder it uses is being moved: its work is cancelled. */
    public void pauseAutoUpload() {
        stopCameraUpload();
    }

    /**
     * Ends a {@link #pauseAutoUpload()}. The pause holds nothing but the cancelled work, so there
     * is nothing to release here: the caller enqueues the work anew
     * ({@code WorkerUtils.startCameraUploadMechanism}) right after this.
     */
    public void resumeAutoUpload() {
    }

    /**
     * Matching is case-insensitive, because TaskQueue.cancelByPrefix lowercases both the prefix
     * and the keys.
     */
    public void cancelMassUploadByPrefix(String prefix) {
        this.massUploadQueue.cancelByPrefix(prefix);
    }

    public TaskQueue getThumbDownloadQueue() {
        return this.thumbDownloadQueue;
    }
}
