/*
 * Tracks upload state for files whose parent folder matches one folder path, and keeps the totals
 * of a finished batch until a reset broadcast clears them. shouldSkipEvent filters events by
 * folder, addTransferringFile puts files into the registry, and updateNotifications handles the
 * end of a batch. Once no file is transferring, updateNotifications merges the kept totals into
 * fresh stats, stores the result and empties the registry. start registers the reset receiver with
 * LocalBroadcastManager and stop removes it, and that receiver and the update path share
 * savedStats.
 */
package ru.pelraro.cloud.service.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.service.events.BaseFileEvent;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FolderUploadNotificationCenter extends BaseUploadNotificationCenter {

	/**
	 * Totals kept from the last finished batch; null until a batch finishes, and null again after
	 * a reset broadcast.
	 */
	private BaseNotificationCenter.TransferStats savedStats;
	private String folderName;
	private FolderUploadNotificationCenter.SavedStatsResetReceiver deleteReceiver;

	private final Handler handler;

	public FolderUploadNotificationCenter(Context context, String folderPath) {
		this.folderName = folderPath;

		this.context = context;
		// Handler bound to the main looper of the given context, so anything posted to it runs on
		// that looper's thread.
		handler = new Handler(context.getMainLooper());
	}

	static void assignSavedStats(
			FolderUploadNotificationCenter x0,
			BaseNotificationCenter.TransferStats x1) {
		x0.savedStats = x1;
	}

	/**
	 * Compares the parent of the event path, as getParentOfPath returns it, with folderName,
	 * ignoring case; a null path never matches, and folderName must be non-null.
	 */
	private boolean isSameFolder(String cloudPath) {
		if (cloudPath != null) {
			String parentFolder = CloudFolder.getParentOfPath(cloudPath).toLowerCase();
			return folderName.toLowerCase().equals(parentFolder);
		} else {
			return false;
		}
	}

	private void storeSavedStats(
			BaseNotificationCenter.TransferStats statistics) {
		savedStats = statistics;
	}

	public void addTransferringFile(final String cloudPath,
			final long size,
			final String localUri,
			TransferringFileInfo.State state,
			int progress) {
		// The registry is looked up by the type from getUploadingType; add ignores a path already
		// present ignoring case, so repeated calls for one file keep the first entry.
		TransferringFileRegistry registry = obtainTransferState(getUploadingType());
		registry.add(new TransferringFileInfo(
				cloudPath,
				size,
				localUri,
				state,
				progress));
	}

	@Override
	protected void updateNotifications() {
		TransferringFileRegistry registry = getTransferState();
		if (registry != null && registry.size() > 0) {
			BaseNotificationCenter.TransferStats statistic = calculateTransferStats(registry);
			// Only when nothing is transferring are the totals folded into savedStats and the
			// registry emptied, so the next batch starts from an empty registry.
			if (statistic.transferringCount <= 0) {
				statistic.merge(savedStats);
				storeSavedStats(statistic);
				registry.clearAll();
			}
		} else {
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "null list when update notification");
			clearNotifications();
		}
	}

	@Override
	public void start() {
		super.start();
		IntentFilter intentFilter = new IntentFilter("ru.pelraro.cloud.delete_upload_notification");
		deleteReceiver = new FolderUploadNotificationCenter.SavedStatsResetReceiver();
		LocalBroadcastManager.getInstance(context).registerReceiver(deleteReceiver, intentFilter);

		this.releaseSemaphore();
	}

	@Override
	public void stop() {
		super.stop();
		try {
			// Failures while unregistering are swallowed so stop still completes.
			LocalBroadcastManager.getInstance(context).unregisterReceiver(deleteReceiver);
		} catch (Exception e) {
		}
	}

    @Override
    protected boolean shouldSkipEvent(BaseFileEvent event) {
        return !isSameFolder(event.cloudPath);
    }

    @Override
    protected boolean isUploadCancelled(int uploadState, String cloudPath) {
        throw new AbstractMethodError();
    }

    public class SavedStatsResetReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Drops the kept totals on the reset broadcast, so merge in the next finished batch
			// receives null.
			savedStats = null;
		}
	}
}
