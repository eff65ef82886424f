/*
 * Collects every file reachable from the deep-link objects into one flat list of download
 * requests, then downloads them one after another while reporting overall progress. execute first
 * checks SD-card access when a target path is set. prepareDownload then walks folders recursively
 * through processFolder, blocking on each folder listing from the deep-link repository.
 * initProgressTotals seeds the shared tracker, and downloadFiles starts a per-file task for each
 * request from the start index. The per-file callbacks feed onProgressUpdate, which updates the
 * tracker and publishes snapshots through onDownloadProgress. A null target path sends files to a
 * cache directory instead of a device folder.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.download;

import transfer.DownloadFileInfo;
import download.DownloadProgressState;
import downloads.DownloadProgressTracker;
import transfer.DownloadRequest;
import transfer.PublicDownloadRequest;
import transfer.TransferStats;

import deeplink.DeeplinkRequest;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import app.cache3.DownloadCache;

import ru.pelraro.cloud.models.deeplink.DeepLinkContainer;
import ru.pelraro.cloud.models.deeplink.DeepLinkObject;
import ru.pelraro.cloud.net.exceptions.Android5NeedSDCardAccessException;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.DownloadToDeviceDeepLinkException;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.HashUtils;
import ru.pelraro.cloud.utils.SdCardAccessUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Задача для долгой операции фоновой загрузки с диска папки
 */

public abstract class DeepLinkDownloadTask extends NetworkTask {

	/**
	 * Request being served: its objects, target path and start index drive the whole run, and a
	 * null target path selects cache downloads in startFileDownload.
	 */
	private final DeeplinkRequest deepLinkData;

	/**
	 * Flat list built by processFolder in traversal order; the tracker's current index and the
	 * request's start index both count positions in it.
	 */
	private List<DownloadRequest> fileList;
	/**
	 * Requests whose per-file task reported success; it is passed into every progress snapshot.
	 */
	private List<DownloadRequest> downloadedFiles;
	/**
	 * Tracker shared by the snapshot builder, the totals setup and the per-file callbacks; the
	 * callbacks always attribute bytes to the file at its current index.
	 */
	private DownloadProgressTracker progress = new DownloadProgressTracker();
	/**
	 * Per-file task most recently started; it is kept so that cancel can stop it.
	 */
	private ConfigurableDownloadTask currentTask;
	/**
	 * Future of the folder listing currently awaited; cancel interrupts it and clears the field.
	 */
	private Future<DeepLinkContainer> folderRequest;
	/**
	 * Generated once per task and passed to each cache download, so all files of one run get the
	 * same directory argument.
	 */
	private String downloadDir = DownloadCache.randomTransactionId();

	/**
	 * Конструктор класса DeepLinkDownloadTask
	 *
	 * @param ctx      контекст уровня приложения
	 * @param deepLinkData  данные для скачивания
	 * @param userAgentProvider   класс для определения UserAgent
	 */
	public DeepLinkDownloadTask(@NonNull Context ctx, @NonNull DeeplinkRequest deepLinkData, @NonNull UserAgentProvider userAgentProvider) {
		super(ctx, userAgentProvider);
		this.deepLinkData = deepLinkData;
	}

	/**
	 * Rejects a name that resolves outside folder by comparing canonical paths, so ".." segments
	 * are resolved first. A separator is appended to the base so that a sibling such as /a/bc does
	 * not pass as inside /a/b. Example: folder /d/x with name ../y gives /d/y, which does not
	 * start with /d/x/ and throws. A null name is accepted unchecked.
	 */
	private static void checkInsideFolder(String folder, String name) throws IOException {
		if (name == null) {
			return;
		}
		String base = new File(folder).getCanonicalPath();
		String child = new File(folder, name).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!child.startsWith(prefix)) {
			throw new IOException("File name outside target folder: " + name);
		}
	}

	/**
	 * Returns an absolute path in targetPath that does not exist yet. It tries filename first,
	 * then FileUtils.addNumberSuffix with 1, 2 and so on until a free name is found. Each
	 * candidate is derived from the original filename, not from the previous candidate. A null
	 * filename returns targetPath itself.
	 */
	private String resolveUniqueFile(String targetPath, String filename) {
		if (filename == null) {
			return targetPath;
		}
		File targetFile = new File(targetPath, filename);
		int suffix = 1;
		while (targetFile.exists()) {
			String newFileName = FileUtils.addNumberSuffix(filename, suffix);
			suffix++;
			targetFile = new File(targetPath, newFileName);
		}
		return targetFile.getAbsolutePath();

	}

	/**
	 * Builds the progress snapshot for the file at the tracker's current index. A total of zero
	 * bytes, or a current file of size zero, gives a percent of 0.
	 */
	private DownloadProgressState<DownloadRequest> buildProgressInfo(DownloadProgressTracker progress,
																	 List<DownloadRequest> allRequests,
																	 List<DownloadRequest> downloadedFiles) {
		// An index past the end, which includes any index when the list is empty, gives no current
		// file, so the snapshot reports size 0 and a null name.
		DownloadRequest currentFile = progress.getCurrentIndex() < allRequests.size() ? allRequests.get(progress.getCurrentIndex()) : null;

		// Multiplying before dividing keeps integer precision: 300 of 1200 bytes gives
		// 100*300/1200 = 25.
		int totalProgress = progress.getTotalBytes() == 0 ? 0 : (int) (100 * progress.getDownloadedBytes() / progress.getTotalBytes());
		int progressForCurrentFile = currentFile == null || currentFile.fileInfo.getSize() == 0 ? 0 : (int) (100 * progress.getCurrentFileBytes() / currentFile.fileInfo.getSize());
		return new DownloadProgressState<>(
				progress.getCurrentIndex(),
				progress.getCurrentIndex(),
				progressForCurrentFile,
				currentFile != null ? currentFile.fileInfo.getSize() : 0,
				currentFile != null ? currentFile.fileInfo.getName() : null,
				progress.getTotalBytes(),
				allRequests.size(),
				totalProgress,
				progress.getCompletedCount(),
				progress.getFailedCount(),
				downloadedFiles);
	}

	/**
	 * Resets the tracker and sums the sizes of all requests into the total. Files before
	 * nextFileNumber are counted as already downloaded, so a resumed run starts with its
	 * percentage past the skipped files. Example: sizes 100, 200 and 300 with nextFileNumber 1
	 * give a total of 600 and 100 downloaded, which is 16 percent.
	 */
	private void initProgressTotals(int nextFileNumber, List<DownloadRequest> allRequests) {
		progress.reset();
		int i = 0;
		for (DownloadRequest request : allRequests) {
			progress.addTotalBytes(request.fileInfo.getSize());
			if (i < nextFileNumber) {
				progress.addDownloadedBytes(request.fileInfo.getSize());
			}
			i++;
		}
		progress.setCurrentIndex(nextFileNumber);
	}

	/**
	 * Builds a per-file task: cache-backed when the request has no target path, file-backed
	 * otherwise. Its success, progress and failure callbacks all go to onProgressUpdate, and
	 * success also appends the file to downloadedFiles. The task is stored in currentTask before
	 * execute so cancel can reach it. Always returns true.
	 */
	private boolean startFileDownload(DownloadRequest file) throws Exception {
		if (deepLinkData.getTargetPath() == null) {
			currentTask = new CacheDownloadTask(context, file, downloadDir, userAgentProvider) {
				@Override
				protected void onSuccess(TransferStats downloadProgress, DownloadRequest file) {
					downloadedFiles.add(file);
					onProgressUpdate(downloadProgress, null);
					logCrV("onSuccess");
				}

				@Override
				protected void onProgress(TransferStats downloadProgress) {
					onProgressUpdate(downloadProgress, null);
				}

				@Override
				protected void onFailure(Throwable ex) {
					onProgressUpdate(null, ex);
					logCrV("onError " + ex);
					logError(ex);
				}
			};
		} else {
			currentTask = new FileDownloadTask(context, file, userAgentProvider) {

				@Override
				protected void onSuccess(TransferStats downloadProgress, DownloadRequest file) {
					downloadedFiles.add(file);
					onProgressUpdate(downloadProgress, null);
					logCrV("onSuccess");
				}

				@Override
				protected void onProgress(TransferStats downloadProgress) {
					onProgressUpdate(downloadProgress, null);
				}

				@Override
				protected void onFailure(Throwable ex) {
					onProgressUpdate(null, ex);
					logCrV("onError " + ex);
					logError(ex);
				}
			};
		}
		currentTask.setRetryDelay(300L);
		currentTask.setNetworkControl(true);
		currentTask.execute();
		return true;
	}

	/**
	 * Publishes one snapshot before any transfer, then starts files in list order from the
	 * request's start index. The tracker's current index is moved before each file so callbacks
	 * credit bytes to the right file. A start index at or past the list size starts nothing.
	 */
	private void downloadFiles(DeeplinkRequest data, List<DownloadRequest> fileInfoList) throws Exception {
		DownloadProgressState<DownloadRequest> details = buildProgressInfo(progress, fileInfoList, downloadedFiles);
		onDownloadProgress(details);
		for (int i = data.getStartIndex(); i < fileInfoList.size(); i++) {
			progress.setCurrentIndex(i);
			startFileDownload(fileInfoList.get(i));
		}
	}

	/**
	 * Fills fileInfoList in place from the request's top-level objects and target path.
	 */
	private void prepareDownload(List<DownloadRequest> fileInfoList) throws Exception {
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "downloadPrepare start");
		processFolder(deepLinkData.getTargetPath(), deepLinkData.getObjects(), fileInfoList);
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "downloadPrepare end");
	}

	/**
	 * Walks the objects depth first. A directory blocks on its listing and recurses with a
	 * subfolder path. A file becomes a PublicDownloadRequest keyed by a hash of its public path.
	 * The list order is therefore the order in which downloads run. An exception from a listing or
	 * from a name check aborts the whole preparation.
	 */
	private void processFolder(String targetPath, List<DeepLinkObject> list, List<DownloadRequest> fileList) throws Exception {
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "processFolder start");
		for (DeepLinkObject file : list) {
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "processFolder object.getType() = " + file.getType().toString());

			if (file.isDirectory()) {
				// Stored in the field before waiting so that cancel can interrupt this listing;
				// each nested folder overwrites it.
				folderRequest = RepositoryInjection.getDeepLinkRepository().loadFolderContent(file.getPublicPath(), -1, 0, "name", 1, true, "").toFuture();
				CloudLoggerForJ.cLogT(getClass().getName(), () -> "processFolder destination = " + targetPath);
				CloudLoggerForJ.cLogT(getClass().getName(), () -> "processFolder cal lrecursive");
				if (targetPath != null) {
					// The name is checked before it is used in a path, so a directory name cannot
					// point outside the target folder.
					checkInsideFolder(targetPath, file.name);
				}
				// With a target path, the subfolder gets a numeric suffix when a same-named entry
				// already exists. Without one, the recursion keeps null and all files go to the
				// cache.
				processFolder(targetPath != null ? resolveUniqueFile(targetPath, file.name) : null, folderRequest.get().getObjects(), fileList);

			} else {
				CloudLoggerForJ.cLogT(getClass().getName(), () -> "processFolder it's file");
				String hash = HashUtils.hash(file.getPublicPath());
				DownloadFileInfo fileInfo = new DownloadFileInfo(hash, file.getName(), file.getSize());
				if (targetPath != null) {
					checkInsideFolder(targetPath, file.name);
				}
				// Without a target path the request carries a null destination; the cache or
				// device branch is chosen in startFileDownload from the request's target path.
				String name = targetPath != null ? targetPath + "/" + file.name : null;
				CloudLoggerForJ.cLogT(getClass().getName(), () -> "processFolder add file to infolist");
				DownloadRequest publicDownloadRequest =
						new PublicDownloadRequest(name, file.getPublicPath(), fileInfo);
				fileList.add(publicDownloadRequest);

			}
		}
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "processFolder end");
	}

	/**
	 * Hook for subclasses, empty by default. execute passes the SD-card exception unchanged and
	 * wraps any other failure in DownloadToDeviceDeepLinkException.
	 */
	protected void onDownloadFailed(Throwable ex) {

	}

	/**
	 * Hook called when execute catches CancelException; empty by default.
	 */
	protected void onCancel() {

	}

	/**
	 * Вызывается при изменении состояния закачки
	 */
	protected void onDownloadProgress(DownloadProgressState<DownloadRequest> state) {

	}

	/**
	 * Вызывается по окончании загрузки всех файлов
	 */
	protected void onDownloadFinished(DownloadProgressState<DownloadRequest> state) {

	}

	private void notifyProgressUpdate() {
		onDownloadProgress(buildProgressInfo(progress, fileList, downloadedFiles));
	}

	/**
	 * On failure the file is counted as failed and a snapshot is published without touching byte
	 * counts. Otherwise the update carries the file's cumulative bytes, so only the difference
	 * from the last value seen is added to the total. Example: updates of 40 and then 100 for one
	 * file add 40 and then 60. On completion the per-file counter returns to 0, so the next file
	 * is measured from zero.
	 */
	private void onProgressUpdate(TransferStats progressUpdate, Throwable ex) {
		if (ex != null) {
			progress.onFileFailed();
			notifyProgressUpdate();
			return;
		}
		long delta = progressUpdate.getDownloaded() - progress.getCurrentFileBytes();
		progress.setCurrentFileBytes(progressUpdate.getDownloaded());
		progress.addDownloadedBytes(delta);
		if (progressUpdate.isCompleted()) {
			progress.onFileCompleted();
			progress.setCurrentFileBytes(0);
		}
		notifyProgressUpdate();
	}

	/**
	 * Cancels the pending folder listing with interruption and the current per-file task, then the
	 * base task. Each field is read once into a local so the null check and the call use the same
	 * reference.
	 */
	@Override
	public boolean cancel() {
		Future<DeepLinkContainer> folderRequest = this.folderRequest;
		if (folderRequest != null) {
			folderRequest.cancel(true);
		}
		this.folderRequest = null;
		NetworkTask currentTask = this.currentTask;
		if (currentTask != null) {
			currentTask.cancel();
		}
		return super.cancel();
	}

	/**
	 * Запускает задачу на скачивание папк
	 */
	@Override
	public void execute() throws CancelException {
		try {
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute start");
			// SD-card access is checked only for device downloads. A denial throws with the volume
			// id, and that exception reaches onDownloadFailed unwrapped.
			if (deepLinkData.getTargetPath() != null) {
				CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute 1");
				SdCardAccessUtils.AccessResult accessResult = SdCardAccessUtils.checkSdCardAccess(context, deepLinkData.getTargetPath());
				CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute 2");
				if (!accessResult.granted) {
					throw new Android5NeedSDCardAccessException("SdCard no access", accessResult.volumeId);
				}
			}
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute 3");
			// Both lists are recreated on every execute, so a repeated run starts from empty
			// state.
			downloadedFiles = new ArrayList<>();
			fileList = new ArrayList<>();
			prepareDownload(fileList);
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute 4");
			// Totals need the complete list, so they are computed after preparation and before any
			// download starts.
			initProgressTotals(deepLinkData.getStartIndex(), fileList);
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute 5");
			downloadFiles(deepLinkData, fileList);
			// Reached after downloadFiles returns; the final snapshot reflects the tracker as it
			// stands then, including failed files.
			onDownloadFinished(buildProgressInfo(progress, fileList, downloadedFiles));
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute end");
		} catch (CancelException ex) {
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute CancelException");
			onCancel();
		} catch (Android5NeedSDCardAccessException ex) {
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute Android5NeedSDCardAccessException " + ex);
			CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
			onDownloadFailed(ex);
		} catch (Exception ex) {
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute Exception");
			CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
			onDownloadFailed(new DownloadToDeviceDeepLinkException(null, deepLinkData.getTargetPath(), ex));
		}
	}
}
