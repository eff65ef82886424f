/*
 * Writes one cache entry to disk. prepare picks the .tmp and final paths and the resume progress;
 * openStream then appends to the .tmp file through a HashingOutputStream. commit renames that file
 * into place and stores the row as state 1, while complete instead discards the row and both
 * files. prepare must run before the other methods, since the accessors read the key it sets.
 */
package app.cache3;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.HashingOutputStream;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

import app.files.cache.key.CacheKey;

public class DownloadWriter {

    private DownloadCache cache;
    private HashingOutputStream stream;
    private CacheKey info;
    private File tempFile;
    private File finalFile;
    private String fileName;

    public DownloadWriter(String fileName, DownloadCache cache) {
        this.fileName = fileName;
        this.cache = cache;
    }

    private void closeQuietly() {
        // A failure to close is logged, not thrown, so commit goes on to the rename.
        if (stream != null) try {
            stream.close();
        } catch (IOException e) {
            CloudLoggerForJ.cLogT(this.getClass().getName(), () -> e.toString());
        }
    }

    public void complete(Context context) throws IOException {
        try {
            // Removes the row and the files first; the finally block deletes both files again even
            // if the removal or the close throws.
            cache.remove(context, info.getSha1(), info.isExternal());
            if (stream != null) {
                stream.close();
            }
        } finally {
            DownloadCache.deleteQuietly(tempFile);
            DownloadCache.deleteQuietly(finalFile);
        }
    }

    public void commit(Context context) throws IOException {
        // If openStream was never called there is nothing to commit, and the row stays unchanged.
        if (stream == null) return;
        stream.flush();
        closeQuietly();
        tempFile.renameTo(finalFile);
        info.setProgress(info.getSize());
        info.setState(1);
        cache.update2(context, info);
    }

    public CacheKey getInfo() {
        return info;
    }

    public File getFinalFile() {
        return finalFile;
    }

    public File getTempFile() {
        return tempFile;
    }

    public String getName() {
        return info.getName();
    }

    public long getProgress() {
        return info.getProgress();
    }

    public long getSize() {
        return info.getSize();
    }

    public String getTransactionId() {
        return info.getTransactionId();
    }

    public boolean isExternalFile() {
        return info.isExternal();
    }

    public OutputStream openStream() throws IOException, NoSuchAlgorithmException {
        tempFile.getParentFile().mkdirs();
        // Opens in append mode, so a resumed download continues after the bytes prepare counted as
        // progress.
        FileOutputStream file = new FileOutputStream(tempFile, true);
        stream = new HashingOutputStream(file);
        return stream;
    }

    public void prepare(CacheKey info, DirsProvider source) {
        this.info = info;
        this.tempFile = new File(cache.getDownloadDir(isExternalFile(), source), fileName + ".tmp");
        this.finalFile = new File(cache.getDownloadDir(isExternalFile(), source), fileName);

        // A leftover .tmp sets the resume point to its length; for external entries it is deleted
        // instead and progress restarts at 0. If only the final file exists, its length becomes
        // the progress, again 0 for external.
        if (tempFile.exists()) {
            if (isExternalFile()) {
                Analytics.getInstance().trackCryptoRewrite();
                DownloadCache.deleteQuietly(tempFile);
            }
            info.setProgress(isExternalFile() ? 0 : tempFile.length());
        } else if (finalFile.exists()) {
            info.setProgress(isExternalFile() ? 0 : finalFile.length());
        }
    }
}
