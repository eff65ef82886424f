/*
 * Holds the files of one transfer batch in a concurrent map keyed by the lower-cased cloud path,
 * so lookups, state changes and progress updates ignore case. A registry is either built with an
 * account type or rebuilt from the upload table. The notification centers read its entries to
 * compute stats and clear it once a batch ends. Its notification id is fixed at construction from
 * the account type.
 */
package ru.pelraro.cloud.service.notifications;

import android.content.Context;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class TransferringFileRegistry {

	/**
	 * Set once to accountType + 1000; setAccountType does not change it.
	 */
	volatile int notificationId;

	private Map<String, TransferringFileInfo> transferringFiles = Maps.newConcurrentMap();

	public int accountType;

	public static TransferringFileRegistry loadFromDatabase(final Context context, int uploadingType) {
		// Upload type 1 gives account type -2 and notification id 998; any other type gives
		// account type 0 and id 1000.
		TransferringFileRegistry registry = new TransferringFileRegistry(uploadingType == 1 ? -2 : 0);
		try {
			PerUserCloudDB dbInstance = PerUserCloudDB.getInstance(context);
			List<UploadEntity> fileInfoList = dbInstance.getUploadingDao().getByType(uploadingType);

			for (UploadEntity column : fileInfoList) {
				String cloudPath = CloudFileSystemObject.joinPath(column.getParentFolder(), column.getName());

				TransferringFileInfo fileInfo = new TransferringFileInfo(cloudPath, column.getSize(), column.getLocalFileName(),
						TransferringFileInfo.State.fromFileState(column.getFileState()), column.getProgress());

				// add keeps the first row for a path that repeats ignoring case, and the state
				// calls below then update that kept entry.
				registry.add(fileInfo);

				// Completed and failed rows have their state set again through the registry, and
				// failed rows also get the stored state code as errorCode.
				switch (column.getFileState()) {
					case COMPLETE_UPLOAD:
						registry.setCompleted(cloudPath);
						break;

					case UPLOADING_ERROR:
						registry.setFailed(cloudPath);
						registry.setErrorCode(cloudPath, column.getStateCode());
						break;
				}
			}

		} catch (Exception ex) {
			// Any database failure is only logged, and the registry is returned with the rows
			// added so far.
			CloudLogger.logDebug("", null, false, ex::toString);
		}
		return registry;
	}

	TransferringFileRegistry(int accountType) {
		this.accountType = accountType;
		notificationId = accountType + 1000;
	}

	private String describeMissingFile(String cloudPath) {
		return "notif: file not found in transfering files "
				+ " map size = " + transferringFiles.size()
				+ " cloudPath = " + cloudPath;
	}

	private void setStateForFile(String cloudPath, TransferringFileInfo.State state) {
		// For a path that is not present, no entry changes and the miss is logged together with
		// the map size.
		TransferringFileInfo fileInfo = transferringFiles.get(cloudPath.toLowerCase());
		if (fileInfo != null) {
			fileInfo.state = state;
		} else {
			CloudLoggerForJ.cLogT(getClass().getName(), () -> describeMissingFile(cloudPath));
			for (String filePath : transferringFiles.keySet()) {
				fileInfo = transferringFiles.get(filePath.toLowerCase());
			}
		}
	}

	public void addAll(Collection<TransferringFileInfo> fileInfos) {
		for (TransferringFileInfo t : fileInfos) {
			// Unlike add, this replaces an existing entry that has the same lower-cased path.
			transferringFiles.put(t.cloudPath.toLowerCase(), t);
		}
	}

	public void add(TransferringFileInfo fileInfo) {
		if (transferringFiles.containsKey(fileInfo.cloudPath.toLowerCase())) {
			return;
		}
		transferringFiles.put(fileInfo.cloudPath.toLowerCase(), fileInfo);
	}

	/*package*/ void cancelAll() {
		// Only entries still TRANSFERRING become CANCELLED; completed and failed entries keep
		// their state.
		for (Map.Entry<String, TransferringFileInfo> entry : transferringFiles.entrySet()) {
			TransferringFileInfo fileInfo = entry.getValue();
			if (fileInfo.state == TransferringFileInfo.State.TRANSFERRING) {
				fileInfo.state = TransferringFileInfo.State.CANCELLED;
				CloudLogger.cLogT("", getClass(), true, () -> "cancelAll: Set cancel state for file " + fileInfo.localUri + " cloud path = " + fileInfo.cloudPath);
			}
		}
	}

	/**
	 * Returns the map field itself, so callers see and can change the registry's contents.
	 */
	public Map<String, TransferringFileInfo> getFiles() {
		return transferringFiles;
	}

	public int getAccountType() {
		return accountType;
	}

	/** The operation (uploading or download type) this registry was made for. */
	public int getOperationId() {
		return accountType;
	}

	public Collection<TransferringFileInfo> getFileInfos() {
		// Live view of the map's values; it reflects later adds and clearAll.
		return transferringFiles.values();
	}

	public boolean isEmpty() {
		return transferringFiles.isEmpty();
	}

	public void setCancelled(String cloudPath) {
		CloudLogger.cLogT("", getClass(), true, () -> "setCancelled: Set cancel state for file " + cloudPath);
		setStateForFile(cloudPath, TransferringFileInfo.State.CANCELLED);
	}

	public void setCompleted(String cloudPath) {
		setStateForFile(cloudPath, TransferringFileInfo.State.COMPLETED);
	}

	public void setFailed(String cloudPath) {
		setStateForFile(cloudPath, TransferringFileInfo.State.FAILED);
	}

	public void setErrorCode(String cloudPath, int errorCode) {
		TransferringFileInfo fileInfo = transferringFiles.get(cloudPath.toLowerCase());
		if (fileInfo != null) {
			fileInfo.errorCode = errorCode;
		}
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public int size() {
		return transferringFiles.size();
	}

	/*package*/ void clearAll() {
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "notif: stopAll clear storage");
		transferringFiles.clear();
	}

	/**
	 * Returns the updated entry, or null when the path is not present.
	 */
	synchronized TransferringFileInfo updateProgress(String cloudPath, int progress) {
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "updateProgress cloudPath = " + cloudPath);
		TransferringFileInfo fileInfo = transferringFiles.get(cloudPath.toLowerCase());
		if (fileInfo != null) {
			fileInfo.progress = progress;
		}
		return fileInfo;
	}
}
