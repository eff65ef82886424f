/*
 * Builds and posts the notification for manual uploads from the state of a
 * TransferringFileRegistry. updateNotifications computes stats from the registry and shows a
 * progress notification while any file is transferring. Once none is, it merges the totals kept
 * from the previous completion, shows a completed notification, keeps the merged totals and
 * empties the registry. UploadStatsResetReceiver clears the kept totals on the reset broadcast;
 * start registers it and stop removes it. One builder is reused for every update, so settings from
 * earlier calls carry over unless a later call overwrites them.
 */
package ru.pelraro.cloud.service.notifications;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Collection;

import upload.analytics.UploadDoneAnalytics;
import app.placeholder3.PendingIntentFlags;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.service.events.BaseFileEvent;
import ru.pelraro.cloud.service.notifications.analytics.UploadDoneAnalyticsSource;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.utils.FileSizeFormatter;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.cache.BitmapCache;
import ru.pelraro.cloud.utils.cache.CacheEntry;
import ru.pelraro.cloud.utils.cache.CacheKey;

import vk.team.cloud.logger.facade.CloudLogger;

public class UploadNotificationCenter extends BaseUploadNotificationCenterWithDBControl {

	/**
	 * Outcome of building one notification: PROGRESS while files transfer, otherwise the case that
	 * showCompletedNotification picks.
	 */
	private enum TransferringResult {
		PROGRESS,
		SUCCESS,
		ERROR,
		CANCEL
	}

	private final NotificationCompat.Builder notificationBuilder;
	private BaseNotificationCenter.TransferStats savedStats;
	private UploadStatsResetReceiver deleteReceiver;
	private final ThumbProcessor thumbProcessor;

	public UploadNotificationCenter(Context context, ThumbProcessor thumbProcessor) {
		super("UploadNotificationCenter");

		this.context = context;
		this.thumbProcessor = thumbProcessor;
		// Posts on the UPLOAD_DOWNLOAD_ID channel.
		notificationBuilder = new NotificationCompat.Builder(context, "UPLOAD_DOWNLOAD_ID");
	}



	static void assignSavedStats(UploadNotificationCenter x0, BaseNotificationCenter.TransferStats x1) {
		x0.savedStats = x1;
	}

	private String describeSavedStats() {
		return "[UPLOAD] savedStats = " + (savedStats != null);
	}

	private UploadNotificationCenter.TransferringResult showCompletedNotification(BaseNotificationCenter.TransferStats statistic, final Collection<TransferringFileInfo> fileInfos, NotificationCompat.Builder builder) {

		// The total counts every file in the batch whatever its state; 2 completed, 1 failed and 1
		// cancelled give 4, which takes the multi-file branch.
		final int transferringFilesCount = statistic.transferringCount + statistic.cancelledCount + statistic.completedCount + statistic.failedCount;

		TransferringResult result;

		// A single file uses its name as the title. Cancellation wins over failure, and only a
		// batch with no cancelled and no failed file counts as a success and is reported to
		// analytics.
		if (transferringFilesCount == 1) {
			CloudLogger.cLogT("", getClass(), true, () -> "showNotification: fileInfos.size() == 1");

			final TransferringFileInfo fileInfo = fileInfos.iterator().next();
			final String fileName = CloudFileSystemObject.getNameFromPath(fileInfo.cloudPath);

			builder.setContentTitle(fileName);
			if (statistic.cancelledCount > 0) {
				result = TransferringResult.CANCEL;
				CloudLogger.logDebug("", getClass(), true, () -> "showNotification: Uploading completed statistic.cancelledCount > 0");
				builder.setContentText(context
						.getString(R.string.multiupload_alerttitle_cancelled));
			} else {
				if (statistic.failedCount == 0) {
					result = TransferringResult.SUCCESS;
					CloudLogger.logDebug("", getClass(), true, () -> "showNotification: Uploading completed statistic.failedCount == 0");
					UploadDoneAnalytics.reportUploadDone(UploadDoneAnalyticsSource.MANUAL);
					builder.setContentText(context
							.getString(R.string.notifications_upload_finished));
				} else {
					result = TransferringResult.ERROR;
					CloudLogger.logDebug("", getClass(), true, () -> "showNotification: Uploading completed else");
					builder.setContentText(context
							.getString(R.string.notifications_upload_finished_with_error));
				}
			}
		} else {
			CloudLogger.cLogT("", getClass(), true, () -> "showNotification: fileInfos.size() > 1");
			// With several files the title states the outcome, and the text counts completed files
			// against the total, for example 3 of 5 files; the success text shows the file count
			// and remainingBytes instead.
			if (statistic.cancelledCount > 0) {
				result = TransferringResult.CANCEL;
				CloudLogger.logDebug("", getClass(), true, () -> "showNotification: (statistic.cancelledCount > 0");
				builder.setContentTitle(context
						.getString(R.string.multiupload_alerttitle_cancelled));
				final String files = context
						.getResources()
						.getQuantityString(R.plurals.files_count,
								transferringFilesCount,
								transferringFilesCount);
				builder.setContentText(context.getString(R.string.notifications_uploaded) + " " + statistic.completedCount + context.getString(R.string.of_common) + files);
			} else {
				if (statistic.failedCount == 0) {
					result = TransferringResult.SUCCESS;
					CloudLogger.logDebug("", getClass(), true, () -> "showNotification: statistic.failedCount == 0");
					UploadDoneAnalytics.reportUploadDone(UploadDoneAnalyticsSource.MANUAL);
					builder.setContentTitle(context
							.getString(R.string.notifications_upload_finished));
					final String files = context.getResources().getQuantityString(
							R.plurals.files_count,
							transferringFilesCount,
							transferringFilesCount);
					builder.setContentText(files + " / " + FileUtils.bytesToString(context, statistic.remainingBytes));
				} else {
					result = TransferringResult.ERROR;
					CloudLogger.logDebug("", getClass(), true, () -> "showNotification: else");
					builder.setContentTitle(context
							.getString(R.string.notifications_upload_finished_with_error));
					final String files = context
							.getResources()
							.getQuantityString(R.plurals.files_count,
									transferringFilesCount,
									transferringFilesCount);
					builder.setContentText(context.getString(R.string.notifications_uploaded) + " " + statistic.completedCount + context.getString(R.string.of_common) + files);
				}
			}
		}

		// A zero maximum removes the progress bar, and the notification becomes dismissable and is
		// removed when tapped.
		builder.setProgress(0, 0, false);
		builder.setOngoing(false);
		builder.setOnlyAlertOnce(false);
		builder.setAutoCancel(true);
		builder.setColor(context
				.getColor(R.color.primary_mail));
		builder.setSmallIcon(R.drawable.ic_notification);

		Intent navigationIntent = new Intent(context, MainActivity.class);
		navigationIntent.setAction("ru.pelraro.cloud.ACTION_UPLOAD_COMPLETED");
		// Tapping opens MainActivity with the folder path and, when known, the file name taken
		// from the stats.
		navigationIntent.putExtra("EXT_FULL_CLOUD_FOLDER_PATH", statistic.pathPrefix);
		if (statistic.name != null) {
			navigationIntent.putExtra("EXT_FILE_NAME", statistic.name);
		}
		PendingIntent navigationPendingIntent = PendingIntent.getActivity(context, 0,
				navigationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE,
				PendingIntentFlags.flags());

		builder.setContentIntent(navigationPendingIntent);

		// Dismissing the notification broadcasts the reset action; a PendingIntent broadcast is
		// not local, so the receiver is registered with the context as well as with LocalBroadcastManager.
		Intent deleteIntent = new Intent("ru.pelraro.cloud.delete_upload_notification");
		PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, deleteIntent, PendingIntent.FLAG_IMMUTABLE);

		builder.setDeleteIntent(pendingDeleteIntent);
		return result;
	}

	private UploadNotificationCenter.TransferringResult showProgressNotification(BaseNotificationCenter.TransferStats statistics, final Collection<TransferringFileInfo> fileInfos, NotificationCompat.Builder builder) {
		CloudLogger.cLogT("", getClass(), true, () -> "showNotification: stats.transferringCount > 0");

		final String sizes = FileSizeFormatter.formatSizeRange(this.context, statistics.transferredBytes, statistics.remainingBytes);

		if (fileInfos.size() == 1) {
			builder.setContentText(context.getString(R.string.notifications_uploading) + " " + sizes);
		} else {
			// Position of the file being uploaded: with 5 files and 3 still transferring, the text
			// reads 3 of 5.
			int currentProgress = fileInfos.size() - statistics.transferringCount + 1;
			builder.setContentText(currentProgress + this.context.getString(R.string.of_common) + fileInfos.size() + " / " + sizes);
		}
		showThumbnail(fileInfos, builder);
		builder.setSmallIcon(R.drawable.ic_notification);

		long progressMax = 100;
		int progress;
		// Percent of remainingBytes already sent: 30 of 120 bytes gives 25; zero remaining shows 0
		// rather than dividing by zero.
		if (statistics.remainingBytes == 0) {
			progress = 0;
		} else {
			progress = (int) (statistics.transferredBytes * progressMax / statistics.remainingBytes);
		}
		builder.setProgress((int) progressMax, progress, false);
		// Repeated progress updates do not alert the user again.
		builder.setOnlyAlertOnce(true);
		builder.setColor(this.context
				.getResources().getColor(
						R.color.primary_mail));

		Intent navigationIntent = new Intent(this.context, MainActivity.class);
		navigationIntent.setAction("ru.pelraro.cloud.ACTION_UPLOAD_GOING");
		navigationIntent.putExtra("EXT_FULL_CLOUD_FOLDER_PATH", statistics.pathPrefix);
		if (statistics.name != null) {
			navigationIntent.putExtra("EXT_FILE_NAME", statistics.name);
		}

		PendingIntent activity = PendingIntent.getActivity(this.context, 0, navigationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, PendingIntentFlags.flags());

		builder.setContentIntent(activity);

		return TransferringResult.PROGRESS;
	}

	private void saveStats(BaseNotificationCenter.TransferStats statistic) {
		CloudLogger.logDebug("", getClass(), true, () -> "[UPLOAD] set savedStats");
		savedStats = statistic;
	}

	private void showThumbnail(final Collection<TransferringFileInfo> fileInfos, NotificationCompat.Builder builder) {
		// Only the first entry in iteration order supplies the thumbnail, and only when its MIME
		// type starts with image.
		if (fileInfos.size() > 0) {
			final TransferringFileInfo fileInfo = fileInfos.iterator().next();
			final String cloudPath = fileInfo.cloudPath;

			String mime = FileUtils.getMimeType(cloudPath);
			if (mime.startsWith("image")) {
				CacheEntry cacheEntry = BitmapCache.getInstance().getEntry(cloudPath);
				// On a cache miss, the thumbnail is loaded from the local file when a local URI
				// exists.
				if (cacheEntry == null && !TextUtils.isEmpty(fileInfo.localUri)) {
					cacheEntry = thumbProcessor.loadLocalThumb(context.getContentResolver(), fileInfo.localUri, ThumbSize.ms0);
				}

				if (cacheEntry != null) {
					Bitmap bitmap = cacheEntry.bitmap;
					if (bitmap != null) {
						builder.setLargeIcon(bitmap);
						// The cached or loaded entry is stored under a CacheKey for the path at
						// size ms0.
						BitmapCache.getInstance().putEntry(new CacheKey(cloudPath, ThumbSize.ms0), cacheEntry);
					}
				}
			}
		}
	}

	@Override
	protected void updateNotifications() {
		final TransferringFileRegistry registry = getTransferState();
		if (registry != null && registry.size() > 0) {
			final BaseNotificationCenter.TransferStats statistics = calculateTransferStats(registry);
			final Collection<TransferringFileInfo> fileInfos = registry.getFileInfos();

			// Several files get a generic title and one file gets its own name; the show methods
			// may overwrite this title.
			String notificationTitle = fileInfos.size() > 1 ? context.getString(R.string.multiupload_alerttitle) :
					CloudFileSystemObject.getNameFromPath(fileInfos.iterator().next().cloudPath);
			notificationBuilder.setContentTitle(notificationTitle);

			TransferringResult result = TransferringResult.PROGRESS;
			// While any file is transferring, the push state is reset to in progress; otherwise
			// the batch is marked as shown.
			if (statistics.transferringCount > 0) {
				UploadDoneAnalytics.UploadDonePushState.clearPushAndReportInProgress(UploadDoneAnalyticsSource.MANUAL);
				showProgressNotification(statistics, fileInfos, notificationBuilder);
			} else {
				UploadDoneAnalytics.UploadDonePushState.markPushShown(UploadDoneAnalyticsSource.MANUAL);
				CloudLogger.logDebug("", getClass(), true, this::describeSavedStats);
				// merge receives the totals kept from the previous completion, and those stay
				// until the reset broadcast clears them, so they feed into this batch's completed
				// notification.
				statistics.merge(savedStats);
				result = showCompletedNotification(statistics, fileInfos, notificationBuilder);
				// The totals are saved before clearAll empties the registry, so the next batch
				// starts empty while its completion can still use them.
				saveStats(statistics);
				registry.clearAll();
			}

			// Posted under the registry's notificationId, which is the same for every update of
			// this registry.
			NotificationHelper.showNotification(context.getApplicationContext(), registry.notificationId, notificationBuilder.build(), false);
		} else {
			UploadDoneAnalytics.UploadDonePushState.markPushShown(UploadDoneAnalyticsSource.MANUAL);
			CloudLogger.logDebug("", getClass(), true, () -> "null list when update notification");
			// A missing or empty registry clears the notification instead.
			clearNotifications();
		}
	}

	@Override
	public void start() {
		super.start();
		IntentFilter intentFilter = new IntentFilter("ru.pelraro.cloud.delete_upload_notification");
		deleteReceiver = new UploadStatsResetReceiver();
		LocalBroadcastManager.getInstance(context).registerReceiver(deleteReceiver, intentFilter);
		// Not exported, so broadcasts from other apps do not reach the receiver registered with
		// the context.
		ContextCompat.registerReceiver(context, deleteReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void stop() {
		super.stop();
		try {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(deleteReceiver);
			// Both registrations are removed, and exceptions are swallowed so stop still
			// completes.
			context.unregisterReceiver(deleteReceiver);
		} catch (Exception ignored) {
		}
	}

	@Override
	protected boolean isUploadCancelled(int uploadState, String cloudPath) {
		return uploadState == 1;
	}

	@Override
	protected boolean shouldSkipEvent(BaseFileEvent event) {
		return event.uploadType == 1;
	}

	public class UploadStatsResetReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			CloudLogger.logDebug("", getClass(), true, () -> "[UPLOAD] savedStats clear");
			// Runs on the reset broadcast from either registration, so the next completion merges
			// nothing from earlier batches.
			savedStats = null;
		}
	}

}
