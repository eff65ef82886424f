/*
 * Turns a local file, content or cloud uri into a waiting row in the per-user upload table.
 * uploadFileToFolder passes the target folder path to prepareAndEnqueue. That method normalizes
 * the path, swaps a file uri for a FileProvider content uri when it can, and fills in size, name
 * and modification date from the file, MediaStore or the cloud uri. enqueueUpload then tries to
 * create the remote parent folder when it is missing, checks for a duplicate when the uploading
 * type is 1, inserts the row and optionally publishes a SizeEvent. All members are static and the
 * class cannot be instantiated.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.Normalizer;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB;
import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.SizeEvent;
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity;
import ru.pelraro.cloud.utils.CloudUriParser;
import ru.pelraro.cloud.utils.FileUtils;

import vk.team.cloud.logger.facade.CloudLogger;

public class UploadQueueEnqueuer {

	private UploadQueueEnqueuer() {}

	/**
	 * Returns true when the upload table already holds a row matching this local uri and the cloud
	 * path's parent folder, with uploading type 1 passed to the lookup. The fileName argument is not used in
	 * the query.
	 */
	private static boolean hasUploadConflict(Context context, String fileName, String localUri, String cloudPath) {
		CloudLogger.cLogT("", UploadQueueEnqueuer.class, true, () -> "putFileInUploadingQueue check camera upload conflicts");
		CloudLogger.cLogT("", UploadQueueEnqueuer.class, true, () -> "putFileInUploadingQueue cloudPath= " + cloudPath);
		CloudLogger.cLogT("", UploadQueueEnqueuer.class, true, () -> "putFileInUploadingQueue fullLocalFileName= " + localUri);

		final List<UploadEntity> uploadEntities = PerUserCloudDB
				.getInstance(context)
				.getUploadingDao()
				.findForLocalPath(
						localUri,
						CloudFileSystemObject.getParentPath(cloudPath),
						1
				);

		if (uploadEntities.size() > 0) {
			CloudLogger.cLogT("", UploadQueueEnqueuer.class, true, () -> "putFileInUploadingQueue File already exists in camera upload queue");
			return true;
		} else {
			CloudLogger.cLogT("", UploadQueueEnqueuer.class, true, () -> "putFileInUploadingQueue no conflict files in base");
			return false;
		}
	}

	/**
	 * Returns the tryInsert result, or false on a duplicate or on any exception, which is logged
	 * and not rethrown.
	 */
	private static boolean enqueueUpload(
		Context context, Uri localPathUri, long fileSize, Date modifyDate,
		String cloudParent, String name, int uploadingType, long albumId,
		boolean createSubfolder, boolean isTemp, boolean show_notification,
		String upload_session_token
	) {
		CloudLogger.cLogT("", UploadQueueEnqueuer.class, true, () -> "putFileInUploadingQueue start");
		String fullLocalFileName = localPathUri.toString();
		// A parent without a leading slash gets one, e.g. Photos becomes /Photos, and cloudPath is
		// then /Photos joined with name.
		if (!cloudParent.startsWith("/")) cloudParent = "/" + cloudParent;
		// Effectively final copy for the logging lambda, since cloudParent may have been
		// reassigned above.
		String cloudParent1 = cloudParent;
		CloudLogger.cLogT("", UploadQueueEnqueuer.class, true, () -> "putFileInUploadingQueue cloudParent = " + cloudParent1 + " name = " + name + " localPathUri + " + localPathUri);
		String cloudPath = CloudFileSystemObject.joinPath(cloudParent, name);

		try {
			// A failure to create the missing folder is only logged; the row is still inserted.
			if (!CloudSdk.Companion.getInstance().isFolderExist(cloudParent)) {
				try {
					FileUtils.createRemoteFolder(cloudParent);
				} catch (Exception e) {
					CloudLogger.cLogF("", null, false, e::toString);
				}
			}

			// The duplicate check runs only for uploading type 1 and matches on the local uri and
			// the cloud parent folder.
			if (uploadingType == 1 && hasUploadConflict(context, name, fullLocalFileName, cloudPath)) {
				return false;
			}

			int file_type = FileUtils.getFileKind(name);

			// Same field layout as BatchUploadTask.addToUploadQueue except that show_notification
			// is passed through; a null modifyDate makes getTime throw here, which the catch below
			// turns into false.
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
				localPathUri.toString(),
				file_type,
				uploadingType, albumId, isTemp, show_notification, null, upload_session_token
			);
			boolean result = PerUserCloudDB.getInstance(context).getUploadingDao().tryInsert(uploadEntity);


			// The SizeEvent is published whenever show_notification is set, whatever tryInsert
			// returned.
			if (show_notification) {
				AppEventsController.publishAppEvent(new SizeEvent(cloudPath, fullLocalFileName, fileSize, file_type, uploadingType));
			}
			return result;
		} catch (Exception e) {
			CloudLogger.cLogF("", null, false, e::toString);
		}

		return false;
	}

	/**
	 * Derives the missing metadata, then calls enqueueUpload with uploading type 2 for mobile
	 * uploads and 0 otherwise, album id -1 and createSubfolder true.
	 */
	private static void prepareAndEnqueue(
		Context context, Uri localPathUri, String cloudParent, String name,
		boolean isMobileUpload, boolean isTemp, Date modifyDate,
		boolean show_notification, String upload_session_token
	) {
		// NFC form, so a parent written with decomposed characters, e.g. e plus a combining
		// accent, is stored with the single composed character.
		String normalizedCloudParent = Normalizer.normalize(cloudParent, Normalizer.Form.NFC);
		long fileSize = 0;

		Uri workingUri = localPathUri;
		if ("file".equals(localPathUri.getScheme())) {
			// Read while the uri is still a file uri; a lastModified of 0, as for a missing file,
			// leaves modifyDate null.
			long localLastModified = new File(localPathUri.getPath()).lastModified();
			if (modifyDate == null && localLastModified > 0) {
				modifyDate = new Date(localLastModified);
			}
			try {
				// On success the rest of the method sees a content uri and takes the content
				// branch; if FileProvider rejects the file, workingUri stays the file uri and the
				// file branch below is used.
				workingUri = FileProvider.getUriForFile(context, "ru.pelraro.cloud.fileprovider", new File(localPathUri.getPath()));
			} catch (Exception e) {
				// Leave the uri unchanged
			}
		}

		String scheme = workingUri.getScheme();
		if ("file".equals(scheme)) {
			// The size and name are read from the original uri, not from workingUri; its decoded
			// path resolves percent-escaped paths such as "%20" to the real file.
			final Uri uri = localPathUri;
			CloudLogger.cLogT("", UploadQueueEnqueuer.class, true, () -> "uploadFile: scheme.equals file " + uri);
			File file = new File(uri.getPath());
			fileSize = file.length();

			// A caller-supplied name is kept; otherwise the file name is taken in NFC form.
			if (name == null) {
				name = Normalizer.normalize(file.getName(), Normalizer.Form.NFC);
			}

			CloudLogger.cLogT("", UploadQueueEnqueuer.class, true, () -> "uploadFile: fileName=" + file.getAbsolutePath() + " FileSize = " + file.length());

			if (modifyDate == null) {
				modifyDate = new Date(file.lastModified());
			}
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			CloudLogger.cLogT("", UploadQueueEnqueuer.class, true, () -> "uploadFile: scheme.equals content ");
			String displayName = null;
			long modifyDateMillis = 0L;
			Cursor cursor = null;
			// The first query also asks for DATE_TAKEN; if it throws, the query is repeated
			// without that column.
			try {
				String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Files.FileColumns.MIME_TYPE};
				cursor = context.getContentResolver().query(workingUri, projection, null, null, null);
			} catch (Exception e) {
				String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE};
				cursor = context.getContentResolver().query(workingUri, projection, null, null, null);
			}
			if (cursor != null) {
				try {
					// An empty or null cursor leaves fileSize at 0 and modifyDate and name as
					// passed in.
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME);
						if (columnIndex >= 0) {
							displayName = cursor.getString(columnIndex);
						}
						columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
						if (columnIndex != -1) {
							// DATE_MODIFIED is in seconds, so it is scaled to milliseconds, e.g.
							// 1500 becomes 1,500,000; DATE_TAKEN below is used as read, without
							// scaling.
							modifyDateMillis = cursor.getLong(columnIndex) * 1000L;
							// Fall back to DATE_TAKEN when DATE_MODIFIED is 0
							if (modifyDateMillis == 0) {
								columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
								if (columnIndex != -1) {
									modifyDateMillis = cursor.getLong(columnIndex);
								}
							}
						}
						// With no usable date from either column, the current time is taken, but
						// it is used only when the caller gave no modifyDate.
						if (modifyDateMillis <= 0) {
							modifyDateMillis = Calendar.getInstance().getTimeInMillis();
						}
						if (modifyDate == null) {
							modifyDate = new Date(modifyDateMillis);
						}
						final Date logModifyDate = modifyDate;
						CloudLogger.cLogT("", UploadQueueEnqueuer.class, true, () -> "uploadFile: final modify date modifyDate = " + logModifyDate);
						// displayName fills name only when the caller passed none.
						if (name == null && !TextUtils.isEmpty(displayName)) {
							name = displayName;
						}
						// getColumnIndexOrThrow throws when the column is missing; the finally
						// still closes the cursor.
						fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
						final Uri logUri = workingUri;
						final String logName = name;
						final String logDisplayName = displayName;
						final long logFileSize = fileSize;
						CloudLogger.cLogT("", UploadQueueEnqueuer.class, true, () -> "uploadFile: uri=" + logUri + " name=" + logName + " displayName=" + logDisplayName + " FileSize = " + logFileSize);

						// The MIME type is only logged.
						columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
						if (columnIndex >= 0) {
							final String mimeType = cursor.getString(columnIndex);
							CloudLogger.cLogT("", UploadQueueEnqueuer.class, true, () -> "mimeType = " + mimeType);
						}
					}
				} finally {
					cursor.close();
				}
			}
		} else if ("cloudmailru".equals(scheme)) {
			CloudFile cloudFile = CloudUriParser.parseCloudFileUri(workingUri);
			if (modifyDate == null) {
				modifyDate = cloudFile.date;
			}
			fileSize = cloudFile.size.longValue();
		}

		// Any other scheme reaches here with size 0 and the caller's name and date.
		enqueueUpload(
			context,
			workingUri,
			fileSize,
			modifyDate,
			normalizedCloudParent,
			name,
			isMobileUpload ? 2 : 0,
			-1,
			true,
			isTemp,
			show_notification,
			upload_session_token
		);
	}

	/**
	 * The public entry point; it uses the folder's full path as the upload parent.
	 */
	public static void uploadFileToFolder(
		Context context, Uri localPathUri, CloudFolder cloudFolder,
		String name, boolean isMobileUpload, boolean isTemp, Date modifyDate,
		boolean show_notification, String upload_session_token
	) {
		prepareAndEnqueue(context, localPathUri, cloudFolder.getFullPath(), name, isMobileUpload, isTemp, modifyDate, show_notification, upload_session_token);
	}
}
