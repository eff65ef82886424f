/*
 * Gives callers one entry point to deep link data. Most calls go either to the remote source
 * (server operations such as containers, folder listings, links, and copy and download progress)
 * or to the local source (stored uploads, counts, quota and preparation progress). Static helpers
 * manage one background upload job in WorkManager, identified by the tag DeepLinkUploadWorker and
 * the unique name deep_link_uploading_work. prepareUpload ties the two together: it cancels the
 * tagged work, runs the local preparation, and enqueues a fresh upload job only after that
 * preparation completes.
 */
package ru.pelraro.cloud.repositories.deeplink;

import deeplink.DeeplinkCopyRequest;
import deeplink.DeeplinkRequest;

import download.DownloadProgressState;
import transfer.DownloadRequest;

import android.net.Uri;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.work.NetworkTypeProvider;

import storage.AddressBookStorage;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.pelraro.cloud.data.sources.deeplink.DeepLinkRemoteSource;
import ru.pelraro.cloud.data.sources.deeplink.DeepLinkSource;
import ru.pelraro.cloud.models.copy.ProgressCopyResult;
import ru.pelraro.cloud.models.deeplink.DeepLinkContainer;
import ru.pelraro.cloud.models.deeplink.DeepLinkPlaylistType;
import ru.pelraro.cloud.models.deeplink.DeepLinkUpload;
import ru.pelraro.cloud.service.works.DeepLinkUploadWorker;

public class DeepLinkRepository {
    /**
     * Cancels the work tagged "DeepLinkUploadWorker" and completes when that cancel operation resolves.
     */
    public static Completable observeUploadWork() {
        return Completable.fromFuture(
                WorkManager
                        .getInstance()
                        .cancelAllWorkByTag("DeepLinkUploadWorker")
                        .getResult()
        );
    }

    /**
     * The worker runs only when the network type chosen by NetworkTypeProvider is available.
     */
    private static Constraints buildConstraints() {
        return new Constraints.Builder()
                .setRequiredNetworkType(NetworkTypeProvider.INSTANCE.getDefaultNetworkType()).build();
    }

    private static OneTimeWorkRequest buildUploadRequest() {
        // The tag must stay equal to the one cancelled in observeUploadWork, or prepareUpload
        // would no longer stop a running upload. When the worker asks to retry, it waits 5
        // minutes, then exponentially longer on each further retry.
        return new OneTimeWorkRequest.Builder(DeepLinkUploadWorker.class).addTag("DeepLinkUploadWorker")
                .setConstraints(buildConstraints())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES)
                .build();
    }

    public static void enqueueUploadWork() {
        // REPLACE cancels any unfinished work under this unique name and schedules the new request
        // instead, so at most one upload job is queued under it.
        WorkManager.getInstance().beginUniqueWork("deep_link_uploading_work", ExistingWorkPolicy.REPLACE, buildUploadRequest())
                .enqueue();
    }

    /**
     * Server-side operations: upload updates and resumption, copy and download progress,
     * containers, folder listings and links.
     */
    private final DeepLinkRemoteSource remoteSource;
    /**
     * Device-side storage of uploads, counts, quota, file names and preparation progress.
     */
    private final DeepLinkSource localSource;

    public DeepLinkRepository(DeepLinkRemoteSource remoteSource, DeepLinkSource localSource) {
        this.remoteSource = remoteSource;
        this.localSource = localSource;
    }

    /**
     * Waits until the running upload work is cancelled, then streams the local preparation progress. When
     * that stream completes, the upload work is enqueued.
     */
    public Observable<DeepLinkUpload.PrepareProgress> prepareUpload(String names, String serverHash, String id, List<Uri> combinedFiles) {
        // The preparation stream is subscribed only after the cancel completes. If cancelling or
        // preparation fails, doOnComplete is skipped and no upload job is enqueued.
        return observeUploadWork()
                .andThen(
                        localSource.prepareUpload(names, serverHash, id, combinedFiles)
                )
                .doOnComplete(
                        () -> {
                            // Runs once the preparation stream completes, after its last progress
                            // item has been emitted.
                            enqueueUploadWork();
                        }
                )
                ;
    }

    public Completable updateUpload(DeepLinkUpload.UploadItem item, String conflict, String newName) {
        return remoteSource.updateUpload(item, conflict, newName);
    }

    public Observable<ProgressCopyResult> observeCopyProgress(DeeplinkCopyRequest copyRequest) {
        return remoteSource.observeCopyProgress(copyRequest);
    }

    public Completable deleteLink(final String linkToSave) {
        return remoteSource.deleteLink(linkToSave);
    }

    public Completable deleteUpload(final String uploadId) {
        return localSource.deleteUpload(uploadId);
    }

    public Single<AddressBookStorage.ThumbListener> getQuota() {
        return localSource.getQuota();
    }

    public Maybe<List<DeepLinkUpload.UploadItem>> getUploads() {
        return localSource.getUploads();
    }

    public Single<String> getLink(String url) {
        return localSource.getLink(url);
    }

    public Single<String> getFileName(String deepLinkId) {
        return localSource.getFileName(deepLinkId);
    }

    public Single<DeepLinkContainer> createContainer(String serverPath, int itemState, int accessUntil, String password, int downloadsLimit, boolean isPrivate, String fullUrl) {
        return remoteSource.createContainer(serverPath, itemState, accessUntil, password, downloadsLimit, isPrivate, fullUrl);
    }

    public Single<Integer> getCount() {
        return localSource.getCount();
    }

    public Single<Integer> getCountByPath(String homePath) {
        return localSource.getCountByPath(homePath);
    }

    /** One listing of a public folder: a page, or every page merged when limit is negative (DeepLinkListTask). */
    public Single<DeepLinkContainer> loadFolderContent(String path, int limit, int offset, String sortBy, int sortOrder, boolean inBackground, String pageToken) {
        return remoteSource.loadFolderContent(path, limit, offset, sortBy, sortOrder, inBackground, pageToken);
    }

    public Single<String> getDownloadLink(String cloudPath, boolean networkControl) {
        return remoteSource.getDownloadLink(cloudPath, networkControl);
    }

    public Single<String> getPlaylistLink(String deepLinkId, boolean sort) {
        return remoteSource.getPlaylistLink(deepLinkId, sort);
    }

    public Single<String> getPlaylistUrl(String deepLinkId, DeepLinkPlaylistType deepLinkPlayListType) {
        return remoteSource.getPlaylistUrl(deepLinkId, deepLinkPlayListType);
    }

    public Flowable<DeepLinkUpload.PrepareProgress> observePrepareProgress(String id) {
        return localSource.observePrepareProgress(id);
    }

    public Observable<DownloadProgressState<DownloadRequest>> observeEvents(DeeplinkRequest linkToSave) {
        return remoteSource.observeEvents(linkToSave);
    }

    public Single<Integer> getUploadCount(String id) {
        return localSource.getUploadCount(id);
    }

    public Completable confirmUpload(final DeepLinkUpload.UploadItem item) {
        // Only the item's id and state reach the local source.
        return localSource.confirmUpload(item.getId(), item.getState());
    }

    public Observable<DeepLinkUpload.UploadItem> resumeUpload(DeepLinkUpload.UploadItem inProgressItem, String conflict, String newName) {
        return remoteSource.resumeUpload(inProgressItem, conflict, newName);
    }

    /** Called once every upload of the deep link has finished. */
    public Completable completeDeepLink(String deepLinkId) {
        return localSource.completeDeepLink(deepLinkId);
    }
}
