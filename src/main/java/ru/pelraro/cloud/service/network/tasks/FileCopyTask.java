/*
 * Copies a selection of cloud items to destPath on the server and mirrors the copy in the local
 * snapshot. A null sourcePath means the gallery selection of groupId. execute works in phases.
 * First it refreshes the listing of every selected folder. Then it runs a deep query and either
 * sets the copy flag on every item or, when resuming, counts the items whose flag is already
 * cleared. It reports preparation, then walks the items again and handles only flagged ones:
 * folders are created on the server and locally, and files get a blob entry under a free name plus
 * a local record with the flag cleared. copiedCount and totalCount carry progress across all
 * phases.
 */
package ru.pelraro.cloud.service.network.tasks;

import static ru.pelraro.cloud.lmdb.LmdbUtilsKt.isCopyFlagEnabled;
import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.AddBlobRequest;
import ru.pelraro.cloud.net.cloudapi.api2.CreateFolderRequest;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatRequest;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.GroupCopyException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.NotDirException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.service.network.workertasks.uploads.TasksExecutor;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.SHA1;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

public class FileCopyTask extends FileUploadBaseTask {
	private final String sourcePath;
	private final String destPath;
	private final long   groupId;
	/**
	 * Matched against lower-cased full paths, so entries must be lower case to take effect.
	 */
	private final Set<String> skipFolders;
	/**
	 * True resumes a run: items whose copy flag is already cleared count as done from the start.
	 */
	private final boolean calculateAlreadyCopied;
	private final long   sourceId;
	private long copiedCount = 0;
	/**
	 * A skipped selected folder can lower this below zero before the deep query's count is added
	 * to it.
	 */
	private long totalCount = 0;
	/**
	 * Written by createBlobUniqueName and read straight after it by copyFile; holds the full
	 * server path that was accepted.
	 */
	private String blobUniqueName;

	private Map<String, Long> pathSizes = new HashMap<>();
	private ContentValues contentValues = new ContentValues();
	private final CancelInterface cancelInterface = new CancelInterface() {
		@Override
		public boolean isCancelled() {
			return FileCopyTask.this.isCancelled();
		}
	};

	public FileCopyTask(Context context, final long sourceId, String sourcePath, String destPath, long groupId, final boolean calculateAlreadyCopied, HashSet<String> skipFolders, UserAgentProvider userAgentProvider) {
		super(context, userAgentProvider);
		this.sourceId = sourceId;
		this.sourcePath = sourcePath;
		this.destPath = destPath;
		this.groupId = groupId;
		this.skipFolders = skipFolders;
		this.calculateAlreadyCopied = calculateAlreadyCopied;
	}

	private CreateFolderRequest.CreateFolderResponse createFolder(final String folder) throws Exception {
		final CreateFolderRequest request = new CreateFolderRequest(userAgentProvider);
		request.setFolderName(folder);
		return request.executeSync(cancelInterface);
	}

	private String getAlreadyCopiedMessage(final long alreadyCopied) {
		return "Already copied " + alreadyCopied + " items from " + totalCount;
	}

	/**
	 * Column indexes are looked up once per cursor. getColumnIndex returns -1 for a column the
	 * query does not return.
	 */
	private static class ItemCursor extends CursorWrapper {
		final int idIndex;
		final int nameIndex;
		final int fullPathIndex;
		final int sizeIndex;
		final int modifiedTimeIndex;
		final int sha1Index;
		final int nodeIdIndex;
		final int isFolderIndex;
		final int nodeFlagsIndex;

		ItemCursor(Cursor cursor) {
			super(cursor);
			idIndex = cursor.getColumnIndex("_id");
			nameIndex = cursor.getColumnIndex("name");
			fullPathIndex = cursor.getColumnIndex("fullpath");
			sizeIndex = cursor.getColumnIndex("size");
			modifiedTimeIndex = cursor.getColumnIndex("modified_time");
			sha1Index = cursor.getColumnIndex("sha1");
			nodeIdIndex = cursor.getColumnIndex("nodeId");
			isFolderIndex = cursor.getColumnIndex("isfolder");
			nodeFlagsIndex = cursor.getColumnIndex("node_flags");
		}
	}

	/**
	 * A path in skipFolders still advances progress. A path outside sourcePath is ignored without
	 * any progress. The part of fullPath after sourcePath is joined onto destPath; with a null
	 * sourcePath, every file lands directly in destPath. Any failure is rethrown as
	 * GroupCopyException with the group, the skip set and the failing path.
	 */
	private void copyFile(CloudSdk sdk, final ItemCursor cur) throws Exception {
		String name = cur.getString(cur.nameIndex);
		String fullPath = cur.getString(cur.fullPathIndex);
		String curFullPath = CloudFileSystemObject.joinPath(fullPath, name);
		if ((skipFolders != null) && skipFolders.contains(curFullPath.toLowerCase())) {
			sendCopyProgress(++copiedCount, totalCount, sourceId);
			return;
		}
		// The prefix test ignores case, matching the lower-cased skip test above.
		if ((sourcePath != null) && !fullPath.toLowerCase().startsWith(sourcePath.toLowerCase())) {
			return;
		}
		long id = cur.getLong(cur.idIndex);
		long size = cur.getLong(cur.sizeIndex);
		// modified_time is in seconds, and the request's Date needs milliseconds. For example,
		// 1000 becomes 1000000.
		long time = cur.getLong(cur.modifiedTimeIndex) * 1000;
		byte[] sha1 = cur.getBlob(cur.sha1Index);
		byte[] nodeId = cur.getBlob(cur.nodeIdIndex);
		String newPath = (sourcePath == null) ? destPath : CloudFileSystemObject.joinPath(destPath, fullPath.substring(sourcePath.length()));
		try {
			cLogT(this.getClass().getName(), () -> "processFile " + fullPath + "   " + name);
			// The server name may gain a "(n)" suffix, and the local entry below is created under
			// that same name.
			createBlobUniqueName(CloudFileSystemObject.joinPath(newPath, name), size, time, sha1);
			String blobName = blobUniqueName.substring(blobUniqueName.lastIndexOf('/') + 1);
			// Converts back to seconds for the local record, so 1000000 ms gives 1000 again.
			long time2 = TimeUnit.SECONDS.convert(time, TimeUnit.MILLISECONDS);
			sdk.createFle(newPath, blobName, size, time2, sha1, nodeId, true);
			// Clearing the flag marks the item as copied. A resumed run then counts it in
			// alreadyCopied and the main loop skips it.
			sdk.setCopyFlag(curFullPath, false);
		} catch (Exception e) {
			throw new GroupCopyException(groupId, skipFolders, curFullPath, e);
		}
		sendCopyProgress(++copiedCount, totalCount, sourceId);
	}

	/**
	 * Creates the folder on the server first, then the local snapshot directory, and counts one
	 * progress step. It uses sourcePath directly, so it relies on a folder selection.
	 */
	private void createFolderTree(CloudSdk sdk, final ItemCursor cur) throws Exception {
		String name = cur.getString(cur.nameIndex);
		String fullPath = cur.getString(cur.fullPathIndex);
		final String newPath = CloudFileSystemObject.joinPath(destPath, fullPath.substring(sourcePath.length()));
		createFolderSync(CloudFileSystemObject.joinPath(newPath, name));
		FileUtils.createLocalSnapshotDir(newPath, name);
		sendCopyProgress(++copiedCount, totalCount, sourceId);
	}

	/**
	 * Refreshes the source folder's listing with listing version 1 once all items are processed.
	 */
	@SuppressWarnings("UnusedReturnValue")
	private void updateFolderTree() {
		FolderUpdateTask task = new FolderUpdateTask(context, sourcePath, false, userAgentProvider);
		task.setListingVersion(1);
		task.execute();
	}

	/**
	 * Tries fileName unchanged first, then "(1)", "(2)" and so on. The suffix goes before the last
	 * dot of the final path segment, or at the end if that segment has no dot. For example,
	 * "/D/a.jpg" becomes "/D/a(1).jpg", and "/D.x/readme" becomes "/D.x/readme(1)". Trimming
	 * happens before the dot search, so a long name can lose its extension. Exceptions end the
	 * loop and propagate.
	 */
	private void createBlobUniqueName(final String fileName, final long size, final long lastModified, final byte[] sha1) throws Exception {
		boolean needRetry;
		int step = 0;

		do {
			String postfix = (step > 0) ? "(" + step + ")" : "";

			StringBuilder builder = new StringBuilder(fileName);
			if (postfix.length() > 0) {
				// With "(1)", a builder longer than 252 is cut to 251, and adding 3 characters
				// gives 254.
				if (builder.length() > 255 - postfix.length()) {
					// trim so that the name with the suffix stays within 254 characters
					builder.setLength(255 - 1 - postfix.length());
				}

				int lastDotIndex = builder.lastIndexOf(".");
				if (lastDotIndex == -1 || lastDotIndex < builder.lastIndexOf("/")) {
					builder.append(postfix);
				} else {
					builder.insert(lastDotIndex, postfix);
				}
			}

			final String uniqueName = builder.toString();
			// a definite server answer other than "name taken" ends the loop; exceptions end the attempt
			needRetry = true;
			try {
				BaseRevision revision = new MPR_NONE();
				final AddBlobRequest.AddBlobResponse response = TasksExecutor.executeRequestWithWifiFlag(context,
						new NetworkRequestIterationInterface<AddBlobRequest.AddBlobResponse>() {
							@Override
							public AddBlobRequest.AddBlobResponse requestIteration() throws Exception {
								AddBlobRequest request = new AddBlobRequest(userAgentProvider);
								request.setFile(uniqueName, new UInteger64(size), new Date(lastModified), sha1);
								request.setRevision(revision);
								return request.executeSync(cancelInterface);
							}

						}, false);
				// Если сервер сообщил, что файл с таким именем занят
				if (response.resCode == 4
						||
						response.resCode == 9) {
					cLogT(this.getClass().getName(), () -> "FileUploadTask:createBlob Impossible to create blob. File already exists on server!");

					// Fetches the server's object under the taken name and compares its data with
					// this file's sha1. The loop then moves to the next suffix.
					final FileStatResponse response2 = TasksExecutor.executeRequestWithWifiFlag(context, new NetworkRequestIterationInterface<FileStatResponse>() {
						@Override
						public FileStatResponse requestIteration() throws Exception {
							FileStatRequest request = new FileStatRequest(userAgentProvider);
							request.setPath(uniqueName);
							return request.executeSync(cancelInterface);
						}
					}, false);

					CloudFileSystemObject obj = response2.object;
					if ((obj != null) && (obj instanceof CloudFile)) {
						CloudFile file = (CloudFile) obj;
						SHA1.compareSHA1(sha1, file.data);
					}
					++step;
				} else {
					needRetry = false;
					blobUniqueName = uniqueName;
				}
			} catch (NotDirException e) {
				// These handlers only add logging. The exception is rethrown, and no exception
				// leads to another try.
				cLogT(this.getClass().getName(), () -> "FileUploadTask:createBlob NotDirException Try to create camera upload folder!");
				throw e;
			} catch (NoEntryException e) {
				cLogT(this.getClass().getName(), () -> "FileUploadTask:createBlob NoEntryException Try to create camera upload folder!");
				throw e;
			} catch (VersionConflictException e1) {
				throw e1;
			}
		} while (needRetry);
		cLogT(this.getClass().getName(), () -> "FileUploadTask:createBlob stop");
	}

	/**
	 * The response is discarded; a failed creation surfaces only as a thrown exception.
	 */
	@SuppressWarnings("UnusedReturnValue")
	private void createFolderSync(final String path) throws Exception {
		CreateFolderRequest.CreateFolderResponse folderResponse = TasksExecutor.executeRequestWithWifiFlag(context, () -> createFolder(path), false);
	}

	/**
	 * execute calls this with false to walk the selected entries themselves, and with true to get
	 * the full set to copy.
	 */
	private Cursor queryItems(boolean deep) {
		CloudSdk sdk = CloudSdk.Companion.getInstance();
		if (sourcePath == null) {
			return sdk.getGallerySelectedItems(groupId);
		} else {
			return sdk.getFolderSelectedItems(sourcePath, groupId, deep);
		}
	}

	@Override
	public void execute() throws CancelException {
		cLogT(this.getClass().getName(), () -> "execute");

		ItemCursor cur = null, cur2 = null;
		try {
			// The first pass refreshes each selected folder's subtree, so the deep query below can
			// see its children. Selected files are skipped here and reached through the deep
			// query.
			cur = new ItemCursor(queryItems(false));
			if (cur.moveToFirst()) {
				do {
					boolean isFolder = cur.getInt(cur.isFolderIndex) != 0;
					final String name = cur.getString(cur.nameIndex);
					if (!isFolder) {
						cLogT(this.getClass().getName(), () -> "Selected item[" + name + "] is file, skip!");
						continue;
					}
					String curFullPath = CloudFileSystemObject.joinPath(sourcePath, name);
					if ((skipFolders != null) && skipFolders.contains(curFullPath.toLowerCase())) {
						cLogT(this.getClass().getName(), () -> "Selected item[" + name + "] is in skip folders, skip!");
						// A skipped selected folder reduces the total by one, balancing the
						// progress step copyFile adds for skipped paths.
						--totalCount;
						continue;
					}
					cLogT(this.getClass().getName(), () -> "Selected item[" + name + "] is folder, getting subtree!");
					FolderUpdateTask task = new FolderUpdateTask(context, curFullPath, false, userAgentProvider);
					task.stopRepeating();
					task.setListingVersion(0xFFFFFFFFL);
					task.execute();

					// A failed refresh aborts the whole copy. The GroupCopyException is caught
					// below and reported through sendCopyFail.
					if (!task.succeeded) {
						throw new GroupCopyException(groupId, skipFolders, curFullPath, task.exception);
					}
				} while (cur.moveToNext());
			}

			CloudSdk sdk = CloudSdk.Companion.getInstance();
			cur2 = new ItemCursor(queryItems(true));
			totalCount += cur2.getCount();
			// On a fresh run every item gets the flag, so the main loop handles all of them and
			// progress starts from zero.
			if (!calculateAlreadyCopied) {
				final ItemCursor countedItems = cur2;
				cLogT(this.getClass().getName(), () -> "Set copy flag for " + countedItems.getCount() + " items");
				if (cur2.moveToFirst()) {
					do {
						final String fullPath = CloudFileSystemObject.joinPath(cur2.getString(cur2.fullPathIndex), cur2.getString(cur2.nameIndex));
						sdk.setCopyFlag(fullPath, true);
					} while (cur2.moveToNext());
				}
				copiedCount = 0;
			} else {
				cLogT(this.getClass().getName(), () -> "Calculate already copied");
				long alreadyCopied = 0;
				if (cur2.moveToFirst()) {
					do {
						String fullPath = CloudFileSystemObject.joinPath(cur2.getString(cur2.fullPathIndex), cur2.getString(cur2.nameIndex));
						// A cleared flag means the item is already copied; progress then starts
						// from that count.
						if (!isCopyFlagEnabled(cur2.getInt(cur2.nodeFlagsIndex))) {
							++alreadyCopied;
						}
					} while (cur2.moveToNext());
				}
				copiedCount = alreadyCopied;
				final long copiedBefore = alreadyCopied;
				cLogT(this.getClass().getName(), () -> getAlreadyCopiedMessage(copiedBefore));
			}
			sendCopyPrepareSuccess(copiedCount, totalCount, sourceId, sourcePath);

			// A fresh cursor reads node_flags after the flag updates made above.
			cur2.close();
			cur2 = new ItemCursor(queryItems(true));
			if (cur2.moveToFirst()) {
				do {
					// Cancellation is checked before each item. Breaking out skips both the final
					// refresh and the success event, and sends no failure event.
					if (isCancelled()) {
						break;
					}
					// Items with a cleared flag were copied before and are already counted in
					// copiedCount.
					if (isCopyFlagEnabled(cur2.getInt(cur2.nodeFlagsIndex))) {
						boolean isFolder = cur2.getInt(cur2.isFolderIndex) != 0;
						if (isFolder) {
							createFolderTree(sdk, cur2);
						} else {
							copyFile(sdk, cur2);
						}
					}
				} while (cur2.moveToNext());
				// These steps sit inside the moveToFirst branch, so an empty deep query sends
				// neither a refresh nor a success event.
				if (!isCancelled()) {
					updateFolderTree();
					sendCopySuccess(sourceId, sourcePath);
				}
			}
		} catch (Exception e) {
			// Any exception is reported through sendCopyFail, including a GroupCopyException from
			// a failed refresh or a failed file.
			cLogT(this.getClass().getName(), e::toString);
			sendCopyFail(e, sourceId);
		} finally {
			// cur2 here is the second deep cursor; the first one was already closed before the
			// main loop.
			if (cur2 != null) {
				cur2.close();
			}
			if (cur != null) {
				cur.close();
			}
		}
	}
}
