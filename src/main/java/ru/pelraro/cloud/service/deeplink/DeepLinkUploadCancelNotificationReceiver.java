/*
 * Handles the cancel action sent from a deep-link upload notification. It first re-sends the same
 * intent through LocalBroadcastManager. It then reads two counts for the deep-link id from
 * DeepLinkRepository, deletes the upload record and posts a finished notification that shows those
 * counts. All of this runs as one RxJava chain, and goAsync keeps the broadcast alive until the
 * chain ends.
 */
package ru.pelraro.cloud.service.deeplink;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Completable;
import io.reactivex.Single;

import app.placeholder3.PendingIntentFlags;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.repositories.deeplink.DeepLinkRepository;
import ru.pelraro.cloud.service.notifications.NotificationHelper;
import ru.pelraro.cloud.ui.deeplink.DeepLinkActivity;
import ru.pelraro.cloud.utils.RxSchedulers;

public class DeepLinkUploadCancelNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Any other action returns at once, without goAsync or any repository call.
        if ("ru.pelraro.cloud.service.notifications.ACTION_CANCEL_DEEPLINK_UPLOAD".equals(action)) {
            final String id = intent.getStringExtra("ru.pelraro.cloud.EXTRA_DEEPLINK_ID");

            // Lets onReceive return while the chain runs; doFinally below calls finish whether the
            // chain succeeds or fails.
            final BroadcastReceiver.PendingResult result = goAsync();

            final DeepLinkRepository deepLinkRepository = RepositoryInjection.getDeepLinkRepository();
            // The steps run in a fixed order. The synchronous local broadcast comes first, then
            // the upload count, then the count by path, paired as (uploadCount, countByPath).
            // deleteUpload follows, and the notification is built last. Both counts are read
            // before the delete. handleCounts comes before observeOn, so the notification is built
            // on the io scheduler, while doFinally and the subscriber run on the main thread. An
            // error at any step skips the notification and only prints the stack trace.
            Completable.fromAction(() -> broadcastCancel(context, intent))
                    .andThen(deepLinkRepository.getUploadCount(id))
                    .flatMap(uploadCount -> deepLinkRepository.getCountByPath(id).map(count -> Pair.create(uploadCount, count)))
                    .flatMap(uploadCountPair -> deepLinkRepository.deleteUpload(id).andThen(Single.just(uploadCountPair)))
                    .doOnSuccess(uploadCountPair -> handleCounts(context, intent, uploadCountPair))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .doFinally(result::finish)
                    .subscribe(uploadCountPair -> { }, Throwable::printStackTrace);
        }
    }

    private void broadcastCancel(Context context, Intent intent) throws Exception {
        sendLocalBroadcast(context, intent);
    }

    private void handleCounts(Context context, Intent intent, Pair<Integer, Integer> uploadCountPair) throws Exception {
        showUploadNotification(context, intent, uploadCountPair.first, uploadCountPair.second);
    }

    private void sendLocalBroadcast(Context context, Intent intent) {
        // sendBroadcastSync delivers the intent to the registered local receivers before it
        // returns, so they have seen the cancel before the counts are read.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);
    }
    /**
     * Builds the finished notification. For example, queueCount 3 and lastCount 2 give countTotal
     * 5. The text is then the progress label, " 2", the "out of" label and the plural string for
     * 5.
     */
    private void showUploadNotification(Context context, Intent data, int queueCount, int lastCount) {
        String id = data.getStringExtra("ru.pelraro.cloud.EXTRA_DEEPLINK_ID");
        // Falls back to -1 when the extra is absent, and that value is passed unchanged to
        // NotificationHelper.
        int notificationId = data.getIntExtra("ru.pelraro.cloud.EXTRA_NOTIFICATION_ID", -1);

        int countTotal = queueCount + lastCount;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "UPLOAD_DOWNLOAD_ID");
        builder.setContentTitle(context.getString(R.string.deeplink_upload_notification_title) + ": " + id);
        String filesTitle = context.getResources().getQuantityString(R.plurals.upload_files, countTotal, countTotal);
        builder.setContentText(
                context.getString(R.string.deeplink_upload_progress_process) + " " +
                        lastCount +
                        context.getString(R.string.deeplink_upload_progress_out) + filesTitle
        );
        builder.setSmallIcon(R.drawable.ic_stat_notify_upload_cloud_outline);

        // A zero max with indeterminate false clears any progress bar. Since the notification is
        // not ongoing and is auto-cancelled, the user can dismiss it or tap it away.
        builder.setProgress(0, 0, false);
        builder.setOngoing(false);
        builder.setOnlyAlertOnce(false);
        builder.setAutoCancel(true);
        builder.setColor(context.getResources().getColor(R.color.common_setting_selected_state_color));
        String basePath = context.getString(2132085107) + context.getString(R.string.upload_path);

        Uri deepLinkUri = Uri.parse("https://" + basePath + id);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, DeepLinkActivity.createIntent(context, deepLinkUri),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT, PendingIntentFlags.getFlags()));
        NotificationHelper.showNotification(context.getApplicationContext(), notificationId, builder.build(), false);
    }
}
