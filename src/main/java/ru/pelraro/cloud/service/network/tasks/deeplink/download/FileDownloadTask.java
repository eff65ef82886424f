/*
 * Downloads a file to its local path through a temporary sibling named localPath plus a random
 * UUID suffix. The temporary file is renamed into place only after a verified download. execute
 * first checks SD card access, then requires free space above the expected total. It writes
 * through a DocumentFile when the target has a volume id, and through a plain append-mode file
 * stream otherwise. Any failed step deletes the temporary file, interrupts become onCancel, and
 * other errors reach onFailure.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.download;

import transfer.DownloadRequest;
import transfer.PublicDownloadRequest;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import ru.pelraro.cloud.net.exceptions.Android5NeedSDCardAccessException;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.NoDownloadException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.HashingOutputStream;
import ru.pelraro.cloud.utils.SdCardAccessUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FileDownloadTask extends AbstractDownloadTask {
    /**
     * Deletes whichever form of the temporary file was used for writing.
     */
    protected void cleanupTempFile(File file, DocumentFile documentFile) {
        if (documentFile != null) {
            documentFile.delete();
        } else {
            file.delete();
        }
    }

    protected File createTempFile(DownloadRequest downloadRequest) {
        // A fresh random suffix on each call means each download starts a new temporary file
        // beside the target.
        return new File(downloadRequest.localPath + "." + UUID.randomUUID().toString());
    }

    public FileDownloadTask(Context context, DownloadRequest downloadRequest, UserAgentProvider userAgentProvider) {
        super(context, downloadRequest, userAgentProvider);
    }

    private boolean downloadToFile(DownloadRequest downloadRequest, boolean useDocumentFile) throws Exception {
        DocumentFile documentFile;
        File file = new File(downloadRequest.localPath);
        File createTempFile = createTempFile(downloadRequest);
        if (useDocumentFile) {
            // If the conversion returns null, the code below falls back to the plain file path.
            documentFile = SdCardAccessUtils.toDocumentFile(this.context, createTempFile);
        } else {
            documentFile = null;
        }
        // Progress reports the temporary path while the download runs.
        this.progress.setFilePath(createTempFile.getAbsolutePath());
        try {
            // Exactly one writer runs: writeToDocumentFile when documentFile is set, otherwise
            // writeToFile. A false from either one deletes the temporary file and returns false.
            if (documentFile == null || writeToDocumentFile(documentFile)) {
                if (documentFile != null || writeToFile(createTempFile)) {
                    // Download finished: give the temporary file its final name
                    if (documentFile != null) {
                        // A DocumentFile rename takes only a name, so the file stays in its
                        // folder. The plain File rename below takes the full target path.
                        if (!documentFile.renameTo(file.getName())) {
                            documentFile.delete();
                            return false;
                        }
                        return true;
                    }
                    if (!createTempFile.renameTo(file)) {
                        createTempFile.delete();
                        return false;
                    }
                    return true;
                }
                createTempFile.delete();
                return false;
            }
            documentFile.delete();
            return false;
        } catch (Exception e) {
            // Exceptions, including CancelException, remove the partial temporary file before
            // propagating.
            cleanupTempFile(createTempFile, documentFile);
            throw e;
        }
    }

    private boolean writeToDocumentFile(DocumentFile documentFile) throws Exception {
        try {
            try (HashingOutputStream hashingOutputStream = new HashingOutputStream(this.context.getContentResolver().openOutputStream(documentFile.getUri()))) {
                // The resume offset is the document's current length.
                if (!downloadWithRetries(hashingOutputStream, documentFile.length())) {
                    return false;
                }
                hashingOutputStream.flush();
            }
            return true;
        } catch (InterruptedException | CancelException e) {
            throw new CancelException();
        } catch (Exception e) {
            throw e;
        }
    }

    private boolean writeToFile(File file) throws Exception {
        File parentFile = file.getParentFile();
        // Missing parent folders are created. The mkdirs result is only logged, so a failure shows
        // up when the stream opens.
        if (parentFile != null && !parentFile.exists()) {
            boolean mkdirs = parentFile.mkdirs();
            CloudLoggerForJ.cLogT(getClass().getName(),
                    () -> "run Is folder " + parentFile.getAbsolutePath() + " was created = " + mkdirs);
        }
        try {
            // Append mode keeps existing bytes, matching the offset taken from file.length().
            try (HashingOutputStream hashingOutputStream = new HashingOutputStream(new FileOutputStream(file, true))) {
                if (!downloadWithRetries(hashingOutputStream, file.length())) {
                    return false;
                }
                hashingOutputStream.flush();
            }
            return true;
        } catch (InterruptedException | CancelException e) {
            throw new CancelException();
        } catch (Exception e) {
            throw e;
        }
    }

    private boolean checkSpaceAndDownload(DownloadRequest downloadRequest, boolean useDocumentFile) throws Exception {
        long freeSpace = FileUtils.getFreeSpace(this.context, new File(downloadRequest.localPath).getParentFile());
        // Free space must be strictly greater than the total. With a 1000-byte total and exactly
        // 1000 bytes free, NoSpaceException is thrown with both numbers.
        if (freeSpace > this.progress.getTotal()) {
            return downloadToFile(downloadRequest, useDocumentFile);
        }
        throw new NoSpaceException(this.progress.getTotal(), freeSpace, -1L, -1L);
    }

    @Override
    public void execute() throws CancelException {
        try {
            SdCardAccessUtils.AccessResult checkSdCardAccess = SdCardAccessUtils.checkSdCardAccess(this.context, this.file.localPath);
            if (checkSdCardAccess.granted) {
                // A non-null volume id selects the DocumentFile writer.
                if (checkSpaceAndDownload(this.file, checkSdCardAccess.volumeId != null)) {
                    this.progress.setCompleted(true);
                    onSuccess(this.progress, this.file);
                    return;
                }
                // false comes only from a 404 or a failed rename, and it is reported as
                // NoDownloadException.
                onFailure(new NoDownloadException());
                return;
            }
            // Without access, the volume id travels in the exception, which the catch below passes
            // to onFailure.
            throw new Android5NeedSDCardAccessException("SdCard no access", checkSdCardAccess.volumeId);
        } catch (CancelException e) {
            onCancel();
        } catch (Android5NeedSDCardAccessException e) {
            onFailure(e);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    @Override
    protected boolean requiresAuth() {
        return !(this.file instanceof PublicDownloadRequest);
    }
}
