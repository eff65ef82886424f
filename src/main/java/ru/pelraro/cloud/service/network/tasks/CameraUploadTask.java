/*
 * Scans device media through cursors and queues new photos and videos for upload to the cloud, or
 * empties the queued camera uploads when general auto-upload is off. execute checks the
 * auto-upload preference and read-storage permission, applies the unlimited-upload flags, can
 * delete stored records for the given ids, then alternates image and video passes of iterateMedia.
 * The loop ends when neither pass adds anything or the task is cancelled. Each pass walks the
 * media cursor alongside its uploaded-id cursor, filters rows by bucket and MIME type, and buffers
 * candidates in the shared uploadEntities list through addToUploadQueue. processInsertedUploads
 * then writes that list through the uploading DAO and publishes progress events; the list is
 * cleared at the start of every pass, so it only ever holds one pass's candidates.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mediasync.ImageMediaCursor;
import mediasync.LoadedMediaCursor;
import mediasync.MediaCursorBase;
import mediasync.SyncMediaCursor;
import mediasync.UploadedMediaCursor;
import mediasync.VideoMediaCursor;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.Monitoring;
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB;
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics;
import ru.pelraro.cloud.events.uploads.AddedToAutoUpload;
import ru.pelraro.cloud.events.uploads.AutoUploadEvent;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.BucketDatabase;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.reporting.ReportExtensionsKt;
import ru.pelraro.cloud.reporting.packets.ReportDsl;
import ru.pelraro.cloud.reporting.packets.ReportPacket;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.NameListEvent;
import ru.pelraro.cloud.service.events.TransferProgressEvent;
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils;
import ru.pelraro.cloud.service.network.workertasks.analytics.UploadAnalytics;
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity;
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository;
import ru.pelraro.cloud.service.notifications.NotificationHelper;
import ru.pelraro.cloud.service.notifications.TransferringFileRegistry;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.upload.ExifDateRetriever;
import ru.pelraro.cloud.utils.upload.FileBody;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.permissions.delegates.OnlyReadStoragePermissionsResolverDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Relies on the NetworkTask base for context and isCancelled; an instance holds the options fixed
 * at construction plus the candidate buffer of the current pass.
 */
public class CameraUploadTask extends NetworkTask {

	/**
	 * Candidates gathered by addToUploadQueue during one iterateMedia pass, cleared when the next
	 * pass starts and inserted as a batch by processInsertedUploads.
	 */
	private List<UploadEntity> uploadEntities;
	private final UploadAnalytics uploadAnalytics;
	private final boolean deleteBucketImages;
	/**
	 * execute matches these values against media id columns and stores bucketIds[0] - 1 as the
	 * last uploaded media id, so the array must hold at least one element whenever
	 * deleteBucketImages is true.
	 */
	private final long[] bucketIds;
	private final OnlyReadStoragePermissionsResolverDelegate onlyReadStoragePermissionsResolverDelegate;
	private final Provider<Preferences> preferencesProvider;
	private final Provider<RemoteParams> remoteParamsProvider;
	/**
	 * Holds the user-side unlimited-upload flag: execute may reset it and reads it for the start
	 * report, and iterateMedia reads it to decide whether the file size limit applies.
	 */
	private final UnlimitedUploadUserParamRepository unlimitedUploadUserParamRepository;

	/**
	 * Only stores the dependencies; no database, cursor or network work happens until execute
	 * runs.
	 */
	public CameraUploadTask(Context context,
							UploadAnalytics uploadAnalytics,
							boolean deleteBucketImages,
							long[] bucketIds,
							OnlyReadStoragePermissionsResolverDelegate onlyReadStoragePermissionsResolverDelegate,
							UserAgentProvider userAgentProvider,
							Provider<Preferences> preferencesProvider,
							Provider<RemoteParams> remoteParamsProvider,
							UnlimitedUploadUserParamRepository unlimitedUploadUserParamRepository) {
		super(context, userAgentProvider);
		this.uploadEntities = new ArrayList<>();
		this.deleteBucketImages = deleteBucketImages;
		this.bucketIds = bucketIds;
		this.uploadAnalytics = uploadAnalytics;
		this.onlyReadStoragePermissionsResolverDelegate = onlyReadStoragePermissionsResolverDelegate;
		this.preferencesProvider = preferencesProvider;
		this.remoteParamsProvider = remoteParamsProvider;
		this.unlimitedUploadUserParamRepository = unlimitedUploadUserParamRepository;
	}

	/**
	 * Inserts the buffered candidates in one insertList call and counts the returned sequence ids
	 * that are not -1, logging each counted one as a new file; e.g. three candidates returning {5,
	 * -1, 7} give 2. Whether or not anything was inserted, it reloads the transfer registries for
	 * types 0 and 1 and publishes a TransferProgressEvent for each non-empty one. Any exception is
	 * logged at debug level and the count reached so far is returned, so a failing insert yields 0
	 * and the caller does not repeat its pass.
	 */
	private long processInsertedUploads() {
		long processedCounter = 0;
		try {
			if (!uploadEntities.isEmpty()) {
				// The DAO returns one id per entity; the log line is built lazily from this array
				// and the buffer size.
				long[] seqIds = PerUserCloudDB.getInstance(context).getUploadingDao().insertList(uploadEntities);
				CloudLoggerForJ.cLogT(getClass().getName(), () -> describeUploadList(seqIds));

				// Считаем только реально добавленные записи.
				if (seqIds.length > 0) {
					for (long seqId : seqIds) {
						if (seqId != -1) {
							processedCounter++;
							uploadAnalytics.logNewFileAdded();
						}
					}
				}
			}

			// посылаем событие с правильными счетчиками
			TransferringFileRegistry transferringFileRegistry = TransferringFileRegistry.loadFromDatabase(context, 0);
			if (!transferringFileRegistry.isEmpty()) {
				AppEventsController.publishAppEvent(new TransferProgressEvent(0, transferringFileRegistry.getFiles()));
			}
			// The type-1 registry is loaded and published separately from the type-0 one, so each
			// non-empty registry produces its own event.
			TransferringFileRegistry videoFileRegistry = TransferringFileRegistry.loadFromDatabase(context, 1);
			if (!videoFileRegistry.isEmpty()) {
				AppEventsController.publishAppEvent(new TransferProgressEvent(1, videoFileRegistry.getFiles()));
			}
		} catch (Exception ex) {
			CloudLogger.logDebug("", null, false, ex::toString);
		}
		return processedCounter;
	}

	/**
	 * removeOldData selects the direction: true enables general auto-upload, re-initialises the
	 * legacy bucket table, then enables camera upload, video, background upload and upload
	 * notifications; false disables general auto-upload and marks camera upload inactive, leaving
	 * the other flags as they are. Either way the new state goes to analytics and monitoring as
	 * turnOn or turnOff, and a camera upload sync is started.
	 */
	@Deprecated
	public static void switchOnOffCameraUpload(BucketsTableInitializerLegacy bucketsTableInitializerLegacy,
											   boolean removeOldData,
											   AutoUploadAnalytics.AutoUploadSource source,
											   String action,
											   AutoUploadAnalytics.AutoUploadSwitchSource autoUploadSwitchSource) {
		AutoUploadEvent.send(removeOldData);
		Preferences prefs = Preferences.getInstance();
		if (removeOldData) {
			prefs.setGeneralAutoUploadState(true, source, action, autoUploadSwitchSource);
			bucketsTableInitializerLegacy.init();

			prefs.setCameraUploadState(true, source, action, autoUploadSwitchSource);
			prefs.setAutoUploadVideo(true, source, action, autoUploadSwitchSource);
			prefs.setBackgroundUploadEnabled(true, source, action, autoUploadSwitchSource);
			prefs.setUploadNotificationsEnabled(true, source, action, autoUploadSwitchSource);
		} else {
			prefs.setGeneralAutoUploadState(false, source, action, autoUploadSwitchSource);
			prefs.setCameraUploadActive(false);
		}
		String state = removeOldData ? "turnOn" : "turnOff";
		Analytics.onAutoUploadSwitched("camera", state);
		Monitoring.onAutoUploadSwitched("camera", state);

		CloudServiceHelper.startCameraUploadSync(false);
	}

	/**
	 * In one transaction, lists the snapshot rows of uploading type 1 that are waiting, uploading
	 * or in error, publishes their full cloud paths as NameListEvent batches, then deletes those
	 * rows and any folder rows still in CREATING_FOLDER state with state_code 0. On an exception
	 * the transaction ends without being marked successful, so the deletes are rolled back;
	 * observers of the snapshot and tree URIs are notified either way. Nothing happens if the tree
	 * database instance is null.
	 */
	private void cleanupCameraUploadQueue() {
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "[WORKER][CAMUP] cleanupCameraUploadQueue started!");
		CloudFilesTreeDatabase cloudFilesTreeDatabase = CloudFilesTreeDatabase.getInstance(context);
		if (cloudFilesTreeDatabase != null) {
			final SQLiteDatabase db = cloudFilesTreeDatabase.getWritableDatabase();
			db.beginTransaction();
			try {
				// The join with foldertable supplies each row's folder fullpath, which is combined
				// with the file name to form the path announced in NameListEvent.
				String selection = "SELECT context.*, folders.fullpath AS fullpath FROM foldersnapshottable context, foldertable folders WHERE  context.parent_folder_id=folders._id AND  context.state IN (?,?,?) AND uploadingtype=?";

				Cursor cursor = db.rawQuery(selection, new String[] {String.valueOf(FileState.WAIT_UPLOADING),
																	String.valueOf(FileState.UPLOADING),
																	String.valueOf(FileState.UPLOADING_ERROR),
									String.valueOf(1)});
				try {
					if (cursor.moveToFirst()) {
						// listSize caps a batch at 1000 and shrinks to the row count for smaller
						// results; e.g. 2500 rows publish 1000 and 1000 inside the loop and the
						// last 500 after it, while 40 rows publish a single batch of 40 inside the
						// loop.
						final int batchSize = 1000;
						int listSize = batchSize;
						if (cursor.getCount() < batchSize) {
							listSize = cursor.getCount();
						}

						List<String> batchList = new ArrayList<>(listSize);
						do {
							String folderPath = cursor.getString(cursor.getColumnIndex("fullpath"));
							String fileName = cursor.getString(cursor.getColumnIndex("name"));

							String fullPath = CloudFileSystemObject.joinPath(folderPath, fileName);
							batchList.add(fullPath);

							if (batchList.size() >= listSize) {
								AppEventsController.publishAppEvent(new NameListEvent(batchList));
								batchList.clear();
							}
						}
						while (cursor.moveToNext());
						// Publishes the remainder that did not fill a whole batch.
						if (!batchList.isEmpty()) {
							AppEventsController.publishAppEvent(new NameListEvent(batchList));
						}
					}
				} finally {
					FileUtils.closeQuietly(cursor);
				}

				// Uses the same state and uploading-type filter as the query, so within this
				// transaction it removes the rows just announced.
				int deleted = db.delete("foldersnapshottable", "state IN (?,?,?) AND uploadingtype=?",
						new String[] {String.valueOf(FileState.WAIT_UPLOADING),
									  String.valueOf(FileState.UPLOADING),
									  String.valueOf(FileState.UPLOADING_ERROR),
														String.valueOf(1)});
				CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] cleanupCameraUploadQueue "+deleted+ " where removed from Camera Upload queue!");

				// This delete does not filter on uploading type; it takes every folder row still
				// waiting in CREATING_FOLDER state with state_code 0.
				int deletedFolders = db.delete("foldersnapshottable", "isfolder=? AND state=? AND state_code=?", new String[] {
						String.valueOf(1),
						String.valueOf(FileState.CREATING_FOLDER),
						String.valueOf(0)
				});
				CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] cleanupCameraUploadQueue "+deletedFolders+ " uncreated folders where removed from Camera Upload queue!");

				// Marked successful only after both deletes, so a failure in either leaves the
				// table unchanged once endTransaction runs.
				db.setTransactionSuccessful();

			}
			catch (Exception ex) {
				CloudLoggerForJ.cLogT(getClass().getName(), ex::toString);
				CloudLoggerForJ.cLogT(getClass().getName(), () -> "[WORKER][CAMUP] cleanupCameraUploadQueue error when try to clean up!!!");
			}
			finally {
				db.endTransaction();
				ContentResolver cr = context.getContentResolver();
				// Runs in finally, so observers are told to refresh even after a rollback.
				FileTreeHelper.notifyChangeThrottled(cr, CloudFilesTreeProvider.SNAPSHOT_CONTENT_URI);
				FileTreeHelper.notifyChangeThrottled(cr, CloudFilesTreeProvider.TREE_CONTENT_URI);
			}
		}
	}

	/**
	 * Returns early after the cleanup when general auto-upload is off, and after an access-rights
	 * notification when read-storage permission is missing. Otherwise it records the start,
	 * handles the unlimited-upload flags, optionally deletes stored media records, and runs the
	 * pass loop. The loop repeats while the task is not cancelled and either pass returned true;
	 * once a pass returns false it stays off for the remaining iterations.
	 */
	@Override
	public void execute() throws CancelException {
		CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] execute start]");
		MediaCursorBase loadedMediaCursor;

		if(!preferencesProvider.get().getGeneralAutoUploadState()) {
			cleanupCameraUploadQueue();
			return;
		}

		if(!onlyReadStoragePermissionsResolverDelegate.allPermissionsGranted(context)) {
			NotificationHelper.showAccessRightsNotification(context);
			return;
		}

		Analytics.getInstance().trackCameraUploadsStarted();

		// When unlimited upload and its reset are both enabled remotely, the user flag is cleared
		// before the check below reads it.
		if (remoteParamsProvider.get().getUnlimitedUploadEnabled() && remoteParamsProvider.get().isUnlimitedUploadResetEnabled()) {
			unlimitedUploadUserParamRepository.setUnlimitedUploadUserParam(false);
		}

		// The started report goes out only when unlimited upload is enabled both remotely and for
		// the user.
		if (remoteParamsProvider.get().getUnlimitedUploadEnabled() && unlimitedUploadUserParamRepository.getUnlimitedUploadUserParam()) {

			ReportPacket dsl = ReportDsl.create("unlimited_upload_started");

			ReportExtensionsKt.send(dsl);
		}

		CloudLogger.cLogT("", getClass(), true, this::describeBucketDeletion);
		// Chunk by chunk, the remote flag selects between deleteByMediaIds on the uploaded-files
		// DAO and a raw delete on loadedmeditable; the raw delete runs inside this tree-database
		// transaction, which is committed only after the last-id preference has been written.
		if (deleteBucketImages) {
			final CloudFilesTreeDatabase cloudFilesTreeDatabase = CloudFilesTreeDatabase.getInstance(context);
			final SQLiteDatabase db = cloudFilesTreeDatabase.getWritableDatabase();
			db.beginTransaction();
			try {
				int indexOfBucket = 0;
				// Ids are handled ten at a time; e.g. 23 ids give chunks 0 to 9, 10 to 19 and 20
				// to 22, with indexOfBucket advancing by 10 after each.
				while (indexOfBucket < bucketIds.length) {
					// Builds a quoted comma-separated list such as '5', '6', '7', used both in the
					// log and in the IN clause of the raw delete.
					StringBuilder sb = new StringBuilder();
					sb.append("'");
					boolean isFirstItem = true;
					for (int index = indexOfBucket;
						 index < indexOfBucket + 10 && index < bucketIds.length; index++) {
						if (isFirstItem) {
							isFirstItem = false;
						} else {
							sb.append("', '");
						}
						sb.append(String.valueOf(bucketIds[index]));
					}
					sb.append("'");
					String bucketsToEnum = sb.toString();
					CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP][BUCKET] execute deleteBucketImages = ]" + bucketsToEnum);

					if (remoteParamsProvider.get().isGarreRelEnabled()) {
						int toIndex = Math.min(indexOfBucket + 10, bucketIds.length);
						int size = toIndex - indexOfBucket + 1;
						List<Long> ids = new ArrayList<>(size);
						// Copies the same chunk of at most ten ids into a list for
						// deleteByMediaIds.
						for (int index = indexOfBucket; index < toIndex; index++) {
							ids.add(bucketIds[index]);
						}
						PerUserCloudDB.getInstance(context).getUploadedFilesDao().deleteByMediaIds(ids);

					} else {
						db.execSQL(String.format("DELETE FROM loadedmeditable WHERE mediaid IN (%s);", bucketsToEnum));
					}

					indexOfBucket += 10;
				}
				// Set once after all chunks, one below the first array element; e.g. {120, 130}
				// stores 119.
				preferencesProvider.get().setLastUploadedMediaId(bucketIds[0] - 1);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}

		// Both passes start enabled; each is repeated only while its last iterateMedia call
		// returned true, meaning at least one new upload was inserted.
		boolean needMoreImages = true;
		boolean needMoreVideos = true;

		do {
			CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] execute: execute iteration");
			MediaCursorBase syncMediaCursor;
			// images
			if (needMoreImages) {
				CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] execute image iteration");
				// The remote flag picks the cursor class for the image pass; each pass builds a
				// fresh cursor with the preferences provider and closes it afterwards.
				if (remoteParamsProvider.get().isGarreRelEnabled()) {
					syncMediaCursor = new UploadedMediaCursor(context, preferencesProvider);
				} else {
					syncMediaCursor = new LoadedMediaCursor(context, preferencesProvider);
				}
				needMoreImages = iterateMedia(syncMediaCursor);
				syncMediaCursor.close();
			}

			// video
			if (needMoreVideos) {
				if (remoteParamsProvider.get().isGarreRelEnabled()) {
					loadedMediaCursor = new ImageMediaCursor(context, preferencesProvider);
				} else {
					loadedMediaCursor = new VideoMediaCursor(context, preferencesProvider);
				}
				// If this cursor reports auto-upload disabled, the video pass is switched off for
				// good without scanning.
				if (loadedMediaCursor.isAutoUploadEnabled()) {
					CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] execute video iteration");
					needMoreVideos = iterateMedia(loadedMediaCursor);
					CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] video iteration completed");
				} else {
					needMoreVideos = false;
				}
				loadedMediaCursor.close();
				CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] execute videos closed");
			}


		}
		while (!isCancelled() && (needMoreImages || needMoreVideos));

		CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] execute main loop completed");
		logCrV("success");
	}

	/**
	 * Обрабатываем курсор с медиафайлами
	 *
	 * @param mediaCursor объект с курсором и данными из медия таблицы.
	 * @return true, если в очередь загрузки что-то было добавлено
	 */
	private boolean iterateMedia(SyncMediaCursor mediaCursor) {

		// Walks the media rows while stepping the uploaded-id cursor alongside them: equal ids are
		// skipped, a media id below the current uploaded id is processed, and a larger one
		// advances the uploaded cursor and compares again. E.g. media ids 4, 7, 9 against uploaded
		// ids 7, 8: 4 is below 7 and processed, 7 matches and is skipped, and 9 passes 8 and then
		// the exhausted cursor (-1) before being processed. Returns false when cancelled, when
		// there are no rows, or when nothing new was inserted.
		CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] iteration start");
		uploadEntities.clear();
		if (isCancelled()) {

			mediaCursor.close();

			return false;
		}

		if (mediaCursor.moveToFirst()) {
			CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] iteration Media to upload exists!");
			String imageUploadFolder = preferencesProvider.get().getCameraUploadPhotoFolderFullCloudName(context);
			String videoUploadFolder = preferencesProvider.get().getCameraUploadVideoFolderFullCloudName(context);
			// текущий идентификатор из медии БД, с которым мы сравнимаем
			long uploadedID;
			if (mediaCursor.moveUploadedToFirst()) {
				long id = mediaCursor.getUploadedMediaId();
				// A first uploaded id of -1 becomes 0 so it is not taken for the exhausted marker;
				// with no uploaded rows at all, -1 sends every media row straight to filtering.
				uploadedID = id == -1 ? 0 : id;
			} else {
				uploadedID = -1;
			}
			// Stays true only while every row so far matched its uploaded id; the first processed
			// row or passed-over uploaded id turns it false for the rest of the pass, so only that
			// leading run of matches goes to removeLoadedMedia.
			boolean deleteFromLocalDevice = true; // признак, можно ли удалить запись о загруженном файле

			List<Long> buckets = new ArrayList<>(); // список id бакетов/папок
			List<Pair<Long, String>> bucketsNames = new ArrayList<>();

			final CloudFilesTreeDatabase cloudFilesTreeDatabase = CloudFilesTreeDatabase.getInstance(context);
			final SQLiteDatabase db = cloudFilesTreeDatabase.getWritableDatabase();
			// Per-folder mode reads the active buckets from the bucket table; all-folders mode
			// takes every media bucket on the device and replaces the table with them; with
			// neither setting, buckets stays an empty list and bucketsNames stays empty.
			if(preferencesProvider.get().isPerFolderUploadEnabled()) {
				buckets = BucketDatabase.getActiveBucketIds(db);
				bucketsNames = BucketDatabase.getActiveBucketsWithNames(db);
			} else if (preferencesProvider.get().isAllFoldersUploadEnabled()) {
				// если пользователь разрешил, то добавляем все папки для синхронизации
				buckets = FileUtils.getMediaBucketIds(context);
				bucketsNames = FileUtils.getMediaBucketPairs(context);
				BucketDatabase.replaceBuckets(db, FileUtils.getMediaBucketPairs(context));
			}

			// список бакетов, которые добавлены пользователем
			List<Long> allBucketIds = BucketDatabase.getBucketIds(db);
			// бакеты файлов, которых нет в списке добавленных
			ArrayList<Long> wrongBuckets = new ArrayList<>();
			ArrayList<String> wrongBucketsNames = new ArrayList<>();
			try {
				main_loop:
				do {
					CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] iteration mainLoop");
					// Auto-upload can be switched off mid-pass, so this is checked for every row
					// and again inside the matching loop; either check clears the camera queue and
					// ends the pass, and the cursor is still closed in finally.
					if (!mediaCursor.isAutoUploadEnabled()) {
						CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] iteration mainLoop camera camera upload was canceled!");
						cleanupCameraUploadQueue();
						break;
					}
					// Получаем идентификатор обрабатываемой записи
					final long mediaId = mediaCursor.getMediaId();
					CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] iteration mainLoop mediaId = " + mediaId);
					do {
						CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] iteration mainLoop do start");
						if (isCancelled()) {
							break main_loop;
						}
						if (!mediaCursor.isAutoUploadEnabled()) {
							CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] iteration mainLoop do camera camera upload was canceled!");
							cleanupCameraUploadQueue();
							break main_loop;
						}
						long uploadedIDPrintParam = uploadedID; // нужно чтобы бы залогировать текущий ID
						CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP]  uploadedID = " + uploadedIDPrintParam + " mediaId = " + mediaId);
						// -1 means the uploaded cursor is exhausted, in which case the inner loop
						// exits after one round and the row goes straight to filtering.
						if (uploadedID != -1) {
							if (mediaId < uploadedID) {
								// файл ещё не загружался, обрабатываем его
								CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] This file was not loaded! Load it!!! " + mediaCursor.getBody() + " bucket " + mediaCursor.getBucketName());
								deleteFromLocalDevice = false;
								break;
							} else if (mediaId == uploadedID) {
								// этот файл был загружен ранее, переходим к следующей записи
								CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] This file was uploaded. Skip it! " + mediaCursor.getBody() + " bucket " + mediaCursor.getBucketName());
								if (deleteFromLocalDevice) {
									// удаляем запись из результирующего курсора
									mediaCursor.removeLoadedMedia(mediaId);
								}

								// переходим к следующей записи
								if (mediaCursor.moveUploadedToNext()) {
									uploadedID = mediaCursor.getUploadedMediaId();

								} else {
									uploadedID = -1;
								}
								// Jumps to the outer loop condition, so a matched row is neither
								// filtered nor queued.
								continue main_loop;
							} else {
								// The uploaded id is below this media id, so the uploaded cursor
								// advances and the comparison repeats with the next uploaded id.
								if (mediaCursor.moveUploadedToNext()) {
									uploadedID = mediaCursor.getUploadedMediaId();
								} else {
									uploadedID = -1;
								}
								deleteFromLocalDevice = false;
							}
						}
						CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] iteration mainLoop do end");
					} while (uploadedID != -1);
					CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] iteration mainLoop loop end");

					// получаем имя файла, включая полный путь к нему
					final String fullLocalFileName = mediaCursor.getBody(); // полное имя файла для загрузки
					// The Locale.ROOT lowercase form is what the camera-path checks receive, so
					// they do not vary with the device locale.
					String fullLocalFileNameLower = fullLocalFileName.toLowerCase(Locale.ROOT);
					// получаем идентификатор папки/бакета в котором лежит файл
					final long bucketId = mediaCursor.getBucketId();
					// получаем имя бакета(папки)
					final String bucketName = mediaCursor.getBucketName();
					CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] fullLocalFileName = " + fullLocalFileName + " bucketId = " + bucketId + " bucketName = " + bucketName);

					// Если папки нет в списке добавленных папок, то пропускаем файл
					if (allBucketIds != null && !allBucketIds.contains(bucketId) &&
							bucketName != null && !FileUtils.isCameraBucket(bucketName) &&
							!FileUtils.isCameraPath(fullLocalFileNameLower)) {
						// сохраняем папку в список неверных бакетов
						if (!wrongBuckets.contains(bucketId)) {
							// A file is skipped as being from a wrong bucket only when a bucket
							// list exists, its bucket id is absent from it, its bucket name is
							// non-null, and neither the name nor the path counts as camera. Each
							// such bucket is recorded once, keeping the id and name lists aligned
							// by index; the skipped file is not passed to insertLoadedMedia.
							wrongBuckets.add(bucketId);
							wrongBucketsNames.add(bucketName);
						}
						CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP][BUCKET] bucket is wrong " + fullLocalFileName + " bucket " + bucketName);
						continue;
					}

					// признак нулевой папки
					boolean isItZeroBucket = buckets == null || FileUtils.containsUnknownBucket(buckets);

					// если пользователь не подключил файлы из всех папок, тогда проверяем бакет на правильность
					if (!preferencesProvider.get().isAllFoldersUploadEnabled()) {
						// признак того, что папка файла входит в список для синхронизации
						boolean folderInList = false;
						// проходим циклом по списку папок для синхронизации, чтобы понять из какой папки нужно взять файлы
						for (long s : buckets) {
							// Besides an exact id match, when the selection contains an unknown
							// bucket (or there is no list), any file whose bucket name counts as
							// empty is accepted.
							if (bucketId == s || (FileUtils.isEmptyBucketName(bucketName) && isItZeroBucket)) {
								folderInList = true;
								break;
							}
						}
						boolean folderInListPrintParam = folderInList;
						CloudLogger.cLogT("", getClass(), true, () -> "\"[WORKER][CAMUP]  folderInList = " + folderInListPrintParam);
						// файл из папки камеры
						if (!folderInList && FileUtils.isCameraPath(fullLocalFileNameLower)) {
							// A camera path is accepted even when its bucket is not among the
							// selected ones.
							folderInList = true;
							CloudLogger.cLogT("", getClass(), true, () -> "\"[WORKER][CAMUP]  isPathInCameraDir true");
						}
						// если папки нет в списке, то пропускаем файл
						if (!folderInList) {
							CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] iteration mainLoop Don't sync this file! file is not in valid folder: " + fullLocalFileNameLower);
							// удаляем с синхронизации
							mediaCursor.insertLoadedMedia(mediaId);
							// Unlike the wrong-bucket case, this skip records the media id through
							// insertLoadedMedia before moving on.
							continue;
						}
					}

					long mediaDate = mediaCursor.getMediaDate();

					// получаем дату съемки
					long dateModifiedS = ExifDateRetriever.resolveMediaDate(new FileBody.Path(fullLocalFileName), mediaDate);
					final Date date = new Date(dateModifiedS);

					String fileName = mediaCursor.getDisplayName(); // имя файла
					String mimeType = FileUtils.getMimeType(fileName); // mime type
					// A display name whose type resolves only to the wildcard is retried with the
					// last path segment; if that name is null the wildcard stays and the row is
					// handled below as non-media.
					if("*/*".equals(mimeType)) { // пробуем получить по имени файла
						fileName = CloudFileSystemObject.getNameFromPath(fullLocalFileName);
						if(fileName != null) mimeType = FileUtils.getMimeType(fileName);
					}

					String finalFileName = fileName;
					// Only image and video types are queued; any other type is recorded through
					// insertLoadedMedia instead.
					if (!mimeType.toLowerCase().startsWith("image") && !mimeType.toLowerCase().startsWith("video")) {
						CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] wrong mimetype date_taken=" + date + "  DISPLAY_NAME=" + finalFileName + " data=" + fullLocalFileName);
						mediaCursor.insertLoadedMedia(mediaId);
					} else {
						CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] ListingImages date_taken=" + date + "  DISPLAY_NAME=" + finalFileName + " data=" + fullLocalFileName);
						// Images go to the photo folder and videos to the video folder read at the
						// start of the pass.
						String folderToUpload = mimeType.toLowerCase().startsWith("image") ? imageUploadFolder : videoUploadFolder;
						// проверяем файл на то, что он лежит в папке DCIM
						if (FileUtils.getCameraPathPattern().matcher(fullLocalFileName).matches()) {
							CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] DCIM found" + fullLocalFileName);
						} else {
							CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] General photo" + fullLocalFileName);
							// файл не из DCIM, тогда проверяем его папку
							if(!bucketsNames.isEmpty())
								for (Pair<Long, String> item : bucketsNames) {
									// Files outside the camera pattern go into a subfolder named
									// after their bucket when bucketsNames lists it; e.g. base
									// folder P and bucket name S give P/S. A bucket missing from
									// the list uploads straight into the base folder.
									if (item.first == bucketId) {
										folderToUpload += File.separator + item.second;
										break;
									}
								}
						}
						File f = new File(fullLocalFileName);
						// The file is queued unless unlimited upload is on both remotely and for
						// the user and its length exceeds the remote limit; e.g. with a limit
						// value of 100, a file of length 150 is left out, and its id is not
						// recorded through insertLoadedMedia.
						if(!remoteParamsProvider.get().getUnlimitedUploadEnabled() || 
							!unlimitedUploadUserParamRepository.getUnlimitedUploadUserParam() ||
							f.length() <= remoteParamsProvider.get().getUnlimitedUploadFileSizeLimit()) {  // безлимитная загрузка выключена или файл не больше лимита

							CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] Is local file exists = " + f.exists());
							CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] put file in uploading queue candidates list");
							// Type 1 is the uploading type that cleanupCameraUploadQueue selects
							// and the value that makes addToUploadQueue issue AddedToAutoUpload.
							addToUploadQueue(Uri.fromFile(f), f.length(), date, folderToUpload, finalFileName, 1, mediaId);
						}
					}
				} while (!isCancelled() && mediaCursor.moveToNext());

				// отправим нотификацию, если найдены бакеты, которых нет в списке добавленных
				if (!wrongBuckets.isEmpty() && remoteParamsProvider.get().isWrongBucketsNotificationEnabled()) {
					// Lists each wrong bucket once, gathered over the whole pass; a pass stopped
					// by cancellation still reaches this check.
					NotificationHelper.showAutoUploadedBucketsNotification(context, wrongBuckets, wrongBucketsNames);
				}
			} finally {
				mediaCursor.close();
			}

			// After cancellation nothing gathered in this pass is inserted; the candidates stay
			// buffered until the next pass clears them.
			if (isCancelled()) {
				return false;
			}

			CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] put all files in uploading queue/");
			long processed = processInsertedUploads();

			CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] End of images list");
			// A positive insert count schedules another camera upload sync through WorkerUtils and
			// returns true so execute repeats this pass type.
			if (processed > 0) {
				// Если попали сюда, то работу надо продолжить
				WorkerUtils.startCameraUploadSync(context);
				CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] iteration return true processedCounter = " + processed);
				return true;
			}
		}

		CloudLogger.cLogT("", getClass(), true, () -> "[WORKER][CAMUP] iteration return false");
		return false;
	}

	private String describeUploadList(long[] seqIds) {
		return "[CAMERA][UPLOAD] List to upload size: " + uploadEntities.size() + " really inserted size: " + seqIds.length;
	}

	private String describeBucketDeletion() {
		return "[WORKER][CAMUP][BUCKET] execute deleteBucketImages = ]" + deleteBucketImages;
	}

	/**
	 * Добавляем файл в очередь на выгрузку в облако
	 *
	 * @param sourceFile        путь до файла
	 * @param size              размер файла
	 * @param modifiedDate      дата модифицирования файла (возможно EXIF)
	 * @param destinationFolder путь, куда будет загружен файл
	 * @param fileName          имя файла
	 * @param uploadingTypeFile тип загрузки
	 * @param mediaId           идентификатор файла в таблице медии.
	 */
	void addToUploadQueue(Uri sourceFile, long size, Date modifiedDate, String destinationFolder, String fileName, int uploadingTypeFile, long mediaId) {
		// Builds a WAIT_UPLOADING entity carrying the name and folder in original and lowercase
		// form, the current time, the given modified time, the source URI string and the file kind
		// derived from the name. The entity is only buffered; it reaches the database when
		// processInsertedUploads runs. fileName and destinationFolder must be non-null, since both
		// are lowercased here.
		int fileTypeCode = FileUtils.getFileKind(fileName);
		CloudLogger.logDebug("", getClass(), true, () -> "[CAMERA][UPLOAD] Put file in upload queue: " + sourceFile + " to cloud: " + destinationFolder + " " + fileName + " media ID = " + mediaId);
		UploadEntity uploadEntity = new UploadEntity(fileName,
											fileName.toLowerCase(), destinationFolder,
											destinationFolder.toLowerCase(), size, 0,
													FileState.WAIT_UPLOADING, System.currentTimeMillis(),
													-1L, -1L, 0, null, 0, null, 0,
											modifiedDate.getTime(), sourceFile.toString(), fileTypeCode,
											uploadingTypeFile, mediaId, false, true, null, null);

		// The event is issued per candidate when it is buffered, before insertList runs.
		if(uploadingTypeFile == 1)
			AddedToAutoUpload.issueEvent();

		uploadEntities.add(uploadEntity);
	}
}
