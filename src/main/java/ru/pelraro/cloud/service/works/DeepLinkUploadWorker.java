/*
 * Uploads the deep-link uploads the repository holds as a WorkManager job and shows their progress
 * in notifications. createWork reads every upload and collects them into groups with
 * UploadGrouper, each group carrying a deep link id. It then looks up each group's name and owner,
 * shows a start notification, and runs the groups one after another. For each group, every pending
 * item is resumed, updated again when needed and confirmed, and the progress notification is
 * redrawn after each confirmation. A group whose items are all done gets a finish notification and
 * is completed in the repository. The cancelFlags map is shared by the notification code and a
 * local broadcast receiver, so a stop action halts a group between items.
 */
package ru.pelraro.cloud.service.works;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.LongSparseArray;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import app.placeholder3.PendingIntentFlags;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.deeplink.DeepLinkUpload;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.repositories.deeplink.DeepLinkRepository;
import ru.pelraro.cloud.service.deeplink.DeepLinkUploadCancelNotificationReceiver;
import ru.pelraro.cloud.service.notifications.NotificationHelper;
import ru.pelraro.cloud.ui.deeplink.DeepLinkActivity;
import ru.pelraro.cloud.utils.RxSchedulers;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public final class DeepLinkUploadWorker extends RxWorker {

    private final String uploadSessionId;
    private final DeepLinkRepository repository;
    /**
     * One builder is reused for every group and every kind of notification, so a setting that a
     * later call does not overwrite carries over to the next notification built.
     */
    private final NotificationCompat.Builder notificationBuilder;
    // deep link id -> true once the user cancelled its upload
    private final ConcurrentMap<String, Boolean> cancelFlags = new ConcurrentHashMap<>();

    /**
     * Sets a deep link's flag to true only when it is currently false. An id that never got a
     * start notification has no false entry and is ignored, and a repeated cancel changes nothing.
     * The replace is atomic on the ConcurrentMap, so it cannot interleave with the upload thread
     * reading flags.
     */
    private final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String deepLinkId = intent.getStringExtra("ru.pelraro.cloud.EXTRA_DEEPLINK_ID");
                if (deepLinkId != null) {
                    cancelFlags.replace(deepLinkId, false, true);
                }
            }
        }
    };

    /**
     * A fresh session id per worker instance is passed to every resume and update call of this
     * run; the cancel receiver is registered here and removed when the work ends or in onStopped.
     */
    public DeepLinkUploadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.repository = RepositoryInjection.getDeepLinkRepository();
        this.notificationBuilder = new NotificationCompat.Builder(context, "UPLOAD_DOWNLOAD_ID");
        this.uploadSessionId = UUID.randomUUID().toString();
        registerCancelReceiver();
    }

    @Override
    protected Scheduler getBackgroundScheduler() {
        // Both the subscription and the blocking lookups in prepareUploads run on the IO
        // scheduler.
        return RxSchedulers.io();
    }

    @Override
    public void onStopped() {
        // Unregisters when WorkManager stops the job; the doFinally in createWork unregisters on
        // normal completion or error, so both ways out remove the receiver.
        unregisterCancelReceiver();
        super.onStopped();
    }

    @Override
    public Single<ListenableWorker.Result> createWork() {
        // concatMap processes groups strictly in order, and a group whose deep link was cancelled
        // before its turn is skipped. Any error reaching this chain, such as a 403 or a lost
        // network from an item, ends it, so later groups are not uploaded and getCount is never
        // queried. ignoreElements drops the groups, so only completion leads on to the count.
        return loadPendingUploads()
                .filter(this::isUploadActive)
                .concatMap(this::runUploads)
                .concatMapSingle(this::processDeepLink)
                .ignoreElements()
                .andThen(repository.getCount())
                .map(this::generateResult)
                .doFinally(this::unregisterCancelReceiver);
    }

    private Observable<DeepLinkUpload.UploadGroup> loadPendingUploads() {
        // Flattens the repository's list into single uploads and collects all of them into one
        // UploadGrouper. Every group is then filled in by prepareUploads before the groups are
        // emitted one by one. collect waits for the whole list, so no upload starts until grouping
        // is finished.
        return repository.getUploads()
                .toObservable()
                .concatMap(Observable::fromIterable)
                .collect(DeepLinkUpload.UploadGrouper::create, DeepLinkUpload.UploadGrouper::add)
                .map(this::prepareUploads)
                .flatMapObservable(Observable::fromIterable);
    }

    private boolean isUploadActive(DeepLinkUpload.UploadGroup group) {
        return isIdActive(group.getDeepLinkId());
    }

    private ObservableSource<DeepLinkUpload.UploadGroup> runUploads(DeepLinkUpload.UploadGroup group) {
        // Emits the group only after all of its item uploads have completed, which processDeepLink
        // needs in order to judge whether the group is done.
        return uploadItems(group)
                .andThen(Observable.just(group));
    }

    private Completable uploadItems(DeepLinkUpload.UploadGroup group) {
        // Items run one at a time, and takeWhile ends the whole item stream at the first item
        // whose deep link is cancelled. Each item is resumed, and items whose state then reads 1
        // are dropped. Items in state 2 go through updateUpload in retryIfPending. The cancel flag
        // is checked again before confirmUpload, so a stop pressed during the resume or retry
        // request prevents the next confirmation.
        return Observable.fromIterable(group.getPendingItems())
                .takeWhile(this::isItemActive)
                .concatMap(item -> requestItemUpload(group, item))
                .filter(item -> 1 != item.getState().getState())
                .concatMapSingle(item -> retryIfPending(group, item))
                .filter(this::isItemActive)
                .concatMapCompletable(item -> uploadDeepLinkItem(group, item));
    }

    private Observable<DeepLinkUpload.UploadItem> requestItemUpload(DeepLinkUpload.UploadGroup group, DeepLinkUpload.UploadItem item) {
        // Errors from resumeUpload go to handleItemError, which either emits the item marked as
        // failed so the loop goes on, or rethrows for a 403 or a lost network.
        return repository.resumeUpload(item, uploadSessionId, group.getOwnerEmail())
                .onErrorResumeNext((Throwable throwable) -> onItemFailure(group, item, throwable));
    }

    private boolean isItemActive(DeepLinkUpload.UploadItem item) {
        return isIdActive(item.getDeepLinkId());
    }

    private ObservableSource<DeepLinkUpload.UploadItem> onItemFailure(final DeepLinkUpload.UploadGroup group, final DeepLinkUpload.UploadItem item, Throwable throwable) {
        return handleItemError(throwable, group, item);
    }

    private Collection<DeepLinkUpload.UploadGroup> prepareUploads(DeepLinkUpload.UploadGrouper grouper) {
        // Runs two repository lookups per group with blockingGet on the worker's IO thread; a
        // failing lookup throws out of map and fails the whole Single. Calling
        // showStartNotification here also puts the group's false flag, which is what later lets
        // the cancel receiver mark the group.
        final Collection<DeepLinkUpload.UploadGroup> groups = grouper.getGroups();
        for (DeepLinkUpload.UploadGroup group : groups) {
            final String name = repository.getLink(group.getDeepLinkId())
                    .blockingGet();
            group.setName(name);
            final String login = repository.getFileName(group.getDeepLinkId())
                    .blockingGet();
            group.setOwnerEmail(login);
            showStartNotification(group);
        }
        return groups;
    }

    private Single<DeepLinkUpload.UploadItem> retryIfPending(DeepLinkUpload.UploadGroup group, DeepLinkUpload.UploadItem item) {
        // Only state 2 leads to a second request through updateUpload; items in any other state
        // pass through unchanged.
        final int state = item.getState().getState();
        if (2 == state) {
            return reuploadItem(group, item);
        }
        return Single.just(item);
    }

    private Single<DeepLinkUpload.UploadItem> reuploadItem(DeepLinkUpload.UploadGroup group, DeepLinkUpload.UploadItem item) {
        // On success the same item object is set to state 3 with error 0 before confirmation. On
        // failure, handleUploadError decides between continuing with the item and failing the
        // work.
        return repository.updateUpload(item, uploadSessionId, group.getOwnerEmail())
                .andThen(markItemPending(item))
                .onErrorResumeNext(error -> onUploadErrorMaybe(group, item, error));
    }

    private void updateProgress(DeepLinkUpload.UploadGroup group) {
        updateProgressNotification(group);
    }

    private Single<DeepLinkUpload.UploadItem> onUploadErrorMaybe(DeepLinkUpload.UploadGroup group, DeepLinkUpload.UploadItem item, Throwable error) {
        return handleUploadError(error, group, item);
    }

    private Completable uploadDeepLinkItem(DeepLinkUpload.UploadGroup group, DeepLinkUpload.UploadItem item) {
        // countItem runs only after confirmUpload completes, so a failed confirmation leaves the
        // group's counts untouched and errors the chain. The progress notification is drawn from
        // the counts after countItem.
        return repository.confirmUpload(item)
                .andThen(Completable.fromAction(() -> group.countItem(item)))
                .andThen(Completable.fromAction(() -> updateProgress(group))
                        .andThen(Completable.fromAction(() -> logProcessItem(item))));
    }

    private Single<DeepLinkUpload.UploadItem> handleUploadError(Throwable error, DeepLinkUpload.UploadGroup group, DeepLinkUpload.UploadItem item) {
        // Sets the item to state 2 with error 4 in place before branching. A RequestException with
        // status 403 shows the auth-error notification and fails the chain, while a
        // NoNetworkException fails it without a notification. Every other error, including other
        // HTTP statuses, yields the item. For example, a 500 from updateUpload leaves the item in
        // state 2, and it still reaches confirmUpload if its deep link is active.
        final DeepLinkUpload.FileState state = item.getState();
        state.setState(2);
        state.setError(4);

        if (error instanceof RequestException) {
            final RequestException requestException = (RequestException) error;
            if (403 == requestException.statusCode) {
                showAuthErrorNotification(group);
                return Single.error(error);
            }
        } else if (error instanceof NoNetworkException) {
            return Single.error(error);
        }

        return Single.just(item);
    }

    private Observable<DeepLinkUpload.UploadItem> handleItemError(Throwable error, DeepLinkUpload.UploadGroup group, DeepLinkUpload.UploadItem item) {
        // Branches the same way as handleUploadError but puts the item in state 4. A returned item
        // then passes the state-1 filter and the state-2 check unchanged, and goes on to
        // confirmation if its deep link is still active.
        final DeepLinkUpload.FileState state = item.getState();
        state.setState(4);
        state.setError(4);

        if (error instanceof RequestException) {
            final RequestException requestException = (RequestException) error;
            if (403 == requestException.statusCode) {
                showAuthErrorNotification(group);
                return Observable.error(error);
            }
        } else if (error instanceof NoNetworkException) {
            return Observable.error(error);
        }

        return Observable.just(item);
    }

    private Single<DeepLinkUpload.UploadItem> markItemPending(DeepLinkUpload.UploadItem item) {
        // Mutates the FileState shared with the item, so the caller sees the new state on the same
        // object that is emitted.
        final DeepLinkUpload.FileState state = item.getState();
        state.setState(3);
        state.setError(0);
        return Single.just(item);
    }

    private Single<DeepLinkUpload.UploadGroup> processDeepLink(DeepLinkUpload.UploadGroup group) {
        // The group is returned unchanged if its deep link was cancelled, if any item failed, or
        // if completed plus skipped is below the item count. For example, 10 items with 8
        // completed and 2 skipped finish, but 8 completed and 1 skipped do not. Only a finishing
        // group gets, in this order, the finish notification, the finish log and completeDeepLink.
        final boolean isActive = isIdActive(group.getDeepLinkId());
        if (!isActive) {
            return Single.just(group);
        }
        if (group.getFailedCount() > 0) {
            return Single.just(group);
        }
        if (group.getCompletedCount() + group.getSkippedCount() < group.getItemCount()) {
            return Single.just(group);
        }
        return Completable.fromAction(() -> showDeepLinkFinishNotification(group))
                .andThen(Completable.fromAction(() -> onDeepLinkFinished(group)))
                .andThen(repository.completeDeepLink(group.getDeepLinkId()))
                .toSingleDefault(group);
    }

    private ListenableWorker.Result generateResult(int count) {
        // count is the value repository.getCount emits after all groups ran. Zero gives success;
        // any other value asks WorkManager to retry, and the retry runs createWork again,
        // reloading every remaining upload.
        CloudLoggerForJ.cLogT("DeepLinkUploadWorker".getClass().getName(), () -> "generateResult notCompletedUploads = " + count);
        if (count == 0) {
            return ListenableWorker.Result.success();
        } else {
            return ListenableWorker.Result.retry();
        }
    }

    private void updateProgressNotification(DeepLinkUpload.UploadGroup group) {
        // Does nothing for a cancelled deep link, so a stopped group is not redrawn as
        // progressing. The notification id is the hash of the deep link id, the same id the start
        // and finish notifications use, so each update replaces that group's earlier notification.
        final Context context = getApplicationContext();

        final boolean isActive = isIdActive(group.getDeepLinkId());
        if (!isActive) {
            return;
        }

        final String id = group.getDeepLinkId();
        final int notificationId = id.hashCode();

        final int uploadedCount = group.getCompletedCount();
        final int allCount = group.getItemCount();

        notificationBuilder.setContentTitle("\"" + group.getName() + "\"");
        notificationBuilder.setContentText(context.getString(R.string.notification_upload_deeplink_uploaded) + " " + uploadedCount + context.getString(R.string.notification_upload_deeplink_from) + allCount);
        notificationBuilder.setSmallIcon(R.drawable.ic_cloud_notification);
        // Multiplying as a long keeps uploadedCount * 100 from overflowing int; allCount is the
        // divisor, so the group must have items. Example: 3 of 8 gives 300 / 8 = 37.
        final int progress = (int) (uploadedCount * 100L / allCount);
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setColor(context.getResources().getColor(R.color.notification_color));
        notificationBuilder.clearActions();
        // The stop action is rebuilt for this group's id, because the shared builder's actions
        // were just cleared.
        notificationBuilder.addAction(R.drawable.ic_close_cloud, context.getResources().getString(R.string.notification_upload_deeplink_stop), createCancelPendingIntent(context, id, notificationId));

        NotificationHelper.showNotification(context, notificationId, notificationBuilder.build(), false);
    }

    private void showStartNotification(DeepLinkUpload.UploadGroup group) {
        // Called for every group while the uploads are being prepared, before any item is sent,
        // and shows the counts the group already has.
        final Context context = getApplicationContext();
        final String id = group.getDeepLinkId();
        final int uploadedCount = group.getCompletedCount();
        final int allCount = group.getItemCount();
        CloudLoggerForJ.cLogT("DeepLinkUploadWorker".getClass().getName(), () -> "startNotification: " + group.getName() + " uploaded " + uploadedCount + " total " + allCount);
        notificationBuilder.setContentTitle("\"" + group.getName() + "\"");
        notificationBuilder.setContentText(context.getString(R.string.notification_upload_deeplink_uploaded) + " " + uploadedCount + context.getString(R.string.notification_upload_deeplink_from) + allCount);
        notificationBuilder.setSmallIcon(R.drawable.ic_cloud_notification);
        final int progress = (int) (uploadedCount * 100L / allCount);
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setColor(context.getResources().getColor(R.color.notification_color));

        // Tapping the notification opens DeepLinkActivity with a URL built from string resources
        // and the deep link id.
        final Intent contentIntent = DeepLinkActivity.createIntent(context, Uri.parse("https://" + context.getString(R.string.cloud_short_domain) + context.getString(R.string.deeplink_cgi) + id));
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, contentIntent, 201326592, PendingIntentFlags.createOptions());
        notificationBuilder.setContentIntent(pendingIntent);

        final int notificationId = id.hashCode();
        // putIfAbsent keeps an existing entry, so a flag already set to true is not reset. The
        // false entry is what the cancel receiver's replace needs in order to act.
        cancelFlags.putIfAbsent(id, false);

        final PendingIntent cancelPendingIntent = createCancelPendingIntent(context, id, notificationId);
        // The builder is shared by all groups, so earlier actions are cleared before this group's
        // stop action is added.
        notificationBuilder.clearActions();
        notificationBuilder.addAction(R.drawable.ic_close_cloud, context.getResources().getString(R.string.notification_upload_deeplink_stop), cancelPendingIntent);
        NotificationHelper.showNotification(context, notificationId, notificationBuilder.build(), false);
    }

    private PendingIntent createCancelPendingIntent(Context context, String id, int notificationId) {
        // Addresses DeepLinkUploadCancelNotificationReceiver explicitly and carries both the
        // notification id and the deep link id.
        final Intent cancelIntent = new Intent("ru.pelraro.cloud.service.notifications.ACTION_CANCEL_DEEPLINK_UPLOAD")
                .setPackage(context.getPackageName());
        cancelIntent.putExtra("ru.pelraro.cloud.EXTRA_NOTIFICATION_ID", notificationId);
        cancelIntent.putExtra("ru.pelraro.cloud.EXTRA_DEEPLINK_ID", id);
        cancelIntent.setClass(context, DeepLinkUploadCancelNotificationReceiver.class);

        // notificationId is used as the request code, so different deep links get different
        // PendingIntents rather than one shared intent.
        return PendingIntent.getBroadcast(
                context, notificationId, cancelIntent, 201326592);
    }

    private void showDeepLinkFinishNotification(DeepLinkUpload.UploadGroup group) {
        // Reached only through processDeepLink, so no item failed. The first branch is taken when
        // every item completed; otherwise the text shows uploaded out of total.
        final Context context = getApplicationContext();
        final String id = group.getDeepLinkId();
        final int notificationId = id.hashCode();
        final int uploadedCount = group.getCompletedCount();
        final int allCount = group.getItemCount();
        final int skippedCount = group.getSkippedCount();
        final int errorsCount = group.getFailedCount();
        CloudLoggerForJ.cLogT("DeepLinkUploadWorker".getClass().getName(), () -> "finishNotification: " + group.getName() + " uploaded " + uploadedCount + " total " + allCount + " errors " + errorsCount + " fatals " + skippedCount);
        if (uploadedCount == allCount) {
            notificationBuilder.setContentTitle(String.format(context.getString(R.string.notification_upload_deeplink_title), group.getName()));
            // getQuantityString picks the plural form for allCount and formats the number into it.
            final String allCountString = context.getResources().getQuantityString(R.plurals.files, allCount, allCount);
            notificationBuilder.setContentText(context.getString(R.string.notification_upload_deeplink_uploaded) + " " + allCountString);
            notificationBuilder.setSmallIcon(R.drawable.ic_cloud_notification);
        } else {
            notificationBuilder.setContentTitle(context.getString(R.string.notification_upload_deeplink_not_all_uploaded) + ": " + group.getName());
            final String allCountString = context.getResources().getQuantityString(R.plurals.files, allCount, allCount);
            notificationBuilder.setContentText(context.getString(R.string.notification_upload_deeplink_uploaded) + " " + uploadedCount + context.getString(R.string.notification_upload_deeplink_from) + allCountString);
            notificationBuilder.setSmallIcon(R.drawable.ic_cloud_notification);
        }
        // Progress, ongoing and actions are reset and auto cancel is set, so the finished
        // notification offers no stop action and is dismissed when tapped.
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setOngoing(false);
        notificationBuilder.setOnlyAlertOnce(false);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.clearActions();
        notificationBuilder.setColor(context.getResources().getColor(R.color.notification_color));

        final Intent contentIntent = DeepLinkActivity.createIntent(context, Uri.parse("https://" + context.getString(R.string.cloud_short_domain) + context.getString(R.string.deeplink_cgi) + id));
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, contentIntent, 201326592, PendingIntentFlags.createOptions());
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationHelper.showNotification(context, notificationId, notificationBuilder.build(), false);
    }

    private void onDeepLinkFinished(DeepLinkUpload.UploadGroup group) {
        logFinishedDeepLink(group);
    }

    private void showAuthErrorNotification(DeepLinkUpload.UploadGroup group) {
        // Called from both error handlers on a 403, just before the error fails the work. It
        // returns without a notification when the deep link was cancelled.
        final Context context = getApplicationContext();
        final boolean isActive = isIdActive(group.getDeepLinkId());
        if (!isActive) {
            return;
        }
        final String id = group.getDeepLinkId();
        final int notificationId = id.hashCode();
        final int uploadedCount = group.getCompletedCount();
        final int allCount = group.getItemCount();
        final int skippedCount = group.getSkippedCount();
        final int errorsCount = group.getFailedCount();
        CloudLoggerForJ.cLogT("DeepLinkUploadWorker".getClass().getName(), () -> "noAuthErrorNotification: " + group.getName() + " uploaded " + uploadedCount + " total " + allCount + " errors " + errorsCount + " fatals " + skippedCount);
        notificationBuilder.setContentTitle(context.getString(R.string.notification_too_many_errors_title));
        final String message = String.format(context.getString(R.string.notification_too_many_errors_message), group.getName())
                + "\n" + context.getString(R.string.notification_upload_deeplink_uploaded) + " " + uploadedCount + context.getString(R.string.notification_upload_deeplink_from) + allCount;
        notificationBuilder.setContentText(message);
        // BigTextStyle lets the two-line message be expanded in full.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        notificationBuilder.setSmallIcon(R.drawable.ic_cloud_notification);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setOngoing(false);
        notificationBuilder.setOnlyAlertOnce(false);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.clearActions();
        notificationBuilder.setColor(context.getColor(R.color.notification_color));

        final Intent contentIntent = DeepLinkActivity.createIntent(context, Uri.parse("https://" + context.getString(R.string.cloud_short_domain) + context.getString(R.string.deeplink_cgi) + id));
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, contentIntent, 201326592, PendingIntentFlags.createOptions());
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationHelper.showNotification(context, notificationId, notificationBuilder.build(), false);
    }

    private void logProcessItem(DeepLinkUpload.UploadItem item) {
        logItem("Process item", item);
    }

    private void logFinishedDeepLink(DeepLinkUpload.UploadGroup group) {
        // Logs the group totals, then every item stored in the group's LongSparseArray, skipping
        // null values.
        CloudLoggerForJ.cLogT("DeepLinkUploadWorker".getClass().getName(),
                () -> "Finish deeplink[" + group.getDeepLinkId() + "]: uploaded "
                        + group.getCompletedCount() + " errors " + group.getFailedCount()
                        + " fatals " + group.getSkippedCount() + " total " + group.getItemCount()
        );
        final LongSparseArray<DeepLinkUpload.UploadItem> items = group.getItems();
        for (int i = 0; i < items.size(); i++) {
            final DeepLinkUpload.UploadItem item = items.valueAt(i);
            if (null == item) {
                continue;
            }
            logItem("Finished item", item);
        }
    }

    private void logItem(final String label, final DeepLinkUpload.UploadItem item) {
        // The state is read once, and the message is handed to the logger as a lambda.
        final DeepLinkUpload.FileState state = item.getState();
        CloudLoggerForJ.cLogT("DeepLinkUploadWorker".getClass().getName(),
                () -> label + "[" + item.getDeepLinkId() + "]: id "
                        + item.getId() + " state " + state.getState() + " error " + state.getError()
                        + " progress " + state.getProgress() + " attempts " + state.getAttempts()
        );
    }

    private void registerCancelReceiver() {
        final Context context = getApplicationContext();
        // Runs from the constructor, so the receiver is in place before any start notification
        // puts a flag. Only broadcasts sent through LocalBroadcastManager with this action reach
        // it.
        LocalBroadcastManager.getInstance(context).registerReceiver(cancelReceiver, new IntentFilter("ru.pelraro.cloud.service.notifications.ACTION_CANCEL_DEEPLINK_UPLOAD"));
    }

    private void unregisterCancelReceiver() {
        final Context context = getApplicationContext();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(cancelReceiver);
    }

    private boolean isIdActive(final String deepLinkId) {
        // An id with no entry counts as active, and only an explicit true stops it.
        final Boolean isCancelled = cancelFlags.get(deepLinkId);
        return isCancelled == null || !isCancelled;
    }
}
