/*
 * Collects local files for one batch upload into a cloud folder, stores them as upload rows in a
 * single database insert, then starts the general upload worker. execute walks the camera folders
 * first, recursing through enqueueFolderTree, then the manually picked files. Each file goes
 * through addToUploadQueue, which only buffers an UploadEntity in pendingUploads. processedCount
 * is shared by both passes and is reported after every queued file as a sticky progress event.
 * isCancelled is checked before each entry, and a cancel stops queuing and sends a cancel event
 * instead of the success event.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB;
import ru.pelraro.cloud.events.uploads.ManualUploadStarted;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.NamedCodeAltEvent;
import ru.pelraro.cloud.service.events.NamedCodeSubEvent;
import ru.pelraro.cloud.service.events.NamedCodeTagEvent;
import ru.pelraro.cloud.service.events.TransferProgressEvent;
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils;
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity;
import ru.pelraro.cloud.service.notifications.TransferringFileRegistry;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class BatchUploadTask extends NetworkTask {
	private final HashSet<String> cameraPaths;
	private final HashSet<String> manualPaths;
	private final CloudFolder targetFolder;
	private int activeWorkers = 0;
	private int processedCount = 0;
	/**
	 * Millisecond timestamp taken at construction; every ManualUploadStarted event of this task
	 * carries it, so all manual files share one session id.
	 */
	private String uploadSessionId = String.valueOf(System.currentTimeMillis());
	/**
	 * Session token written into each UploadEntity built by addToUploadQueue.
	 */
	private String uploadToken;
	/**
	 * Rows built during execute; they are written in one insertList call only after both loops
	 * finish, so a cancelled run returns before anything is stored.
	 */
	private List<UploadEntity> pendingUploads = new ArrayList<>();

	public BatchUploadTask(
			Context context, HashSet<String> cameraFileNames, HashSet<String> uploadFileNames,
			CloudFolder targetFolder, String uploadToken, UserAgentProvider userAgentProvider
	) {
		super(context, userAgentProvider);
		this.uploadToken = uploadToken;
		this.cameraPaths = cameraFileNames;
		this.manualPaths = uploadFileNames;
		this.targetFolder = targetFolder;
	}

	/**
	 * Ends a cancelled run: takes the sticky NamedCodeTagEvent left by sendUploadProgress, then
	 * publishes NamedCodeSubEvent with the number of files queued so far.
	 */
	private void sendUploadCancel(String cloudPath, int totalFiles) {
		if (activeWorkers > 0) WorkerUtils.startGeneralUpload(context);
		AppEventsController.takeEvent(NamedCodeTagEvent.class);
		AppEventsController.publishAppEvent(new NamedCodeSubEvent(cloudPath, totalFiles));
		logCrV("sendMultipleUploadCancel fullCloudFolderPath= " + cloudPath + " totalFiles = " + totalFiles);
	}

	/**
	 * Posted sticky so the latest progress is kept for late listeners; progress is the running
	 * count of queued files, not a percentage, e.g. 3 after the third file.
	 */
	private void sendUploadProgress(String cloudPath, String fileName, int progress) {
		AppEventsController.postSticky(new NamedCodeTagEvent(cloudPath, progress, fileName));
	}

	/**
	 * Same event handling as sendUploadCancel but publishes NamedCodeAltEvent; totalFiles is the
	 * final processedCount.
	 */
	private void sendUploadSuccess(String cloudPath, int totalFiles) {
		AppEventsController.takeEvent(NamedCodeTagEvent.class);
		AppEventsController.publishAppEvent(new NamedCodeAltEvent(cloudPath, totalFiles));
		logCrV("sendMultipleUploadSuccess");
	}

	/**
	 * Mirrors a local tree under cloudFolder: each directory's files go to a cloud folder named
	 * after that directory inside cloudFolder, and subdirectories recurse with that folder as
	 * parent. For example, root /sdcard/DCIM holding a.jpg and Camera/b.jpg, called with /Photos,
	 * queues a.jpg into /Photos/DCIM and b.jpg into /Photos/DCIM/Camera. A root that is a plain
	 * file is queued directly into cloudFolder.
	 */
	void enqueueFolderTree(File root, CloudFolder cloudFolder) {
		if (root.isDirectory()) {
			String[] fileList = root.list();
			// list() returns null when the directory cannot be read; such a directory is skipped
			// without any event.
			if (fileList != null) {
				String name = root.getName();
				for (String fileName : fileList) {
					if (isCancelled()) {
						sendUploadCancel(cloudFolder.getFullPath(), processedCount);
						return;
					}
					File file = new File(root, fileName);
					// Cloud folder for this directory: cloudFolder's path joined with root's name,
					// used both as the upload parent and as the parent for recursion.
					final CloudFolder folderInfo = new CloudFolder(0, name, CloudFileSystemObject.joinPath(cloudFolder.getFullPath(), name), null, null);
					if (file.isDirectory()) {
						enqueueFolderTree(file, folderInfo);
					} else {
						//Enqueue single file
						addToUploadQueue(
								Uri.fromFile(file),
								file.length(),
								new Date(file.lastModified()),
								folderInfo.getFullPath(),
								file.getName(),
								0,
								-1,
								false,
								uploadToken
						);
						processedCount++;
						// Progress is reported against cloudFolder's path, the parent of
						// folderInfo.
						sendUploadProgress(cloudFolder.getFullPath(), fileName, processedCount);
					}
				}
			}
		} else {
			addToUploadQueue(
					Uri.fromFile(root),
					root.length(),
					new Date(root.lastModified()),
					cloudFolder.getFullPath(),
					root.getName(),
					0,
					-1,
					false,
					uploadToken
			);
			processedCount++;
			sendUploadProgress(cloudFolder.getFullPath(), root.getName(), processedCount);
		}
	}


	/**
	 * Only builds the entity and appends it to pendingUploads; nothing reaches the database until
	 * execute calls insertList. The row starts in WAIT_UPLOADING with the current time as its
	 * creation time, the file's modification time in milliseconds, the uri as a string and a file
	 * kind derived from the name. The name and parent are stored both as given and lower-cased.
	 */
	void addToUploadQueue(
			Uri uri, long fileSize, Date modifyDate,
			String cloudParent, String name,
			int uploadingType, long albumId, boolean isTemp, String upload_session_token
	) {
		int filetype = FileUtils.getFileKind(name);

		UploadEntity uploadEntity = new UploadEntity(
			name,
			name.toLowerCase(),
			cloudParent,
			cloudParent.toLowerCase(),
			fileSize,
			0,
			FileState.WAIT_UPLOADING,
			System.currentTimeMillis(),
			-1, -1, 0, null, 0, null, 0,
			modifyDate.getTime(),
			uri.toString(),
			filetype,
			uploadingType, albumId, isTemp, true, null, upload_session_token
		);
		pendingUploads.add(uploadEntity);
	}

	/**
	 * Runs on the calling thread. Camera paths that are not existing directories are skipped, and
	 * each manual path is queued as a single file into targetFolder. After queuing, the rows are
	 * inserted, a TransferProgressEvent is published when the transfer registry is not empty, the
	 * worker is started and success is sent.
	 */
	@Override
	public void execute() throws CancelException {
		if(cameraPaths != null) {
			for (String cameraLocalPath : cameraPaths) {
				if (isCancelled()) {
					sendUploadCancel(targetFolder.getFullPath(), processedCount);
					return;
				}
				File root = new File(cameraLocalPath);
				if (root.isDirectory() && root.exists()) {
					enqueueFolderTree(root, targetFolder);
					// Checked again because enqueueFolderTree only returns on cancellation; this
					// return keeps the remaining camera paths and manual files from being queued.
					if (isCancelled()) {
						sendUploadCancel(targetFolder.getFullPath(), processedCount);
						return;
					}
				}
			}
		}
		if(manualPaths != null) {
			for (String localPath : manualPaths) {
				if (isCancelled()) {
					sendUploadCancel(targetFolder.getFullPath(), processedCount);
					return;
				}
				File file = new File(localPath);
				Uri localPathUri = Uri.fromFile(file);
				addToUploadQueue(
						localPathUri,
						file.length(),
						new Date(file.lastModified()),
						targetFolder.getFullPath(),
						file.getName(),
						0,
						-1,
						false,
						uploadToken
				);
				processedCount++;
				new File(targetFolder.getFullPath(), file.getName()).toString();
				// The key passed is the target folder path followed directly by the uri string,
				// with no separator.
				ManualUploadStarted.Companion.issueForFile(targetFolder.getFullPath() + localPathUri, uploadSessionId);
				sendUploadProgress(targetFolder.getFullPath(), CloudFileSystemObject.getNameFromPath(localPath), processedCount);
			}
		}

		if (!pendingUploads.isEmpty()) {
			// One list insert for all rows; the log records both the list size and the number of
			// row ids returned.
			long[] rowIds = PerUserCloudDB
				.getInstance(context)
				.getUploadingDao()
				.insertList(pendingUploads);
			CloudLoggerForJ.cLogT(getClass().getName(),
				() -> "[CAMERA][UPLOAD] List to upload size: " + pendingUploads.size() + " really inserted size: " + rowIds.length);
		}

		// Read from the database after the insert; an empty registry publishes nothing.
		TransferringFileRegistry transferringFileRegistry =
				TransferringFileRegistry.loadFromDatabase(context, 0);
		if (!transferringFileRegistry.isEmpty()) {
			AppEventsController.publishAppEvent(
					new TransferProgressEvent(
							0,
							transferringFileRegistry.getFiles()
					)
			);
		}

		// The worker is started even when pendingUploads was empty.
		WorkerUtils.startGeneralUpload(context);
		sendUploadSuccess(targetFolder.getFullPath(), processedCount);
	}
}
