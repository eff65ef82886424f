/*
 * Gathers two storage figures for the DownloadCache temp directories of both the download and
 * non-download kinds, and turns them into a percentage. It publishes all three values as an app
 * event. Any exception along the way is logged and nothing is published.
 */
package app.stats.tasks;

import android.content.Context;

import java.io.File;

import app.cache3.DownloadCache;
import app.storage.space.StorageSpaceInfo;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ActionEvent;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.DirsProviderKt;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class CacheSizeTask extends NetworkTask {

    public CacheSizeTask(Context context, UserAgentProvider uagent) {
        super(context, uagent);
    }

    /**
     * Looked up again on every call, so one run of execute resolves the directories four times.
     */
    private File getDir(boolean download) {
        DirsProvider dirsProvider = DirsProviderKt.getDirsProvider(context);
        DownloadCache downloadCache = DownloadCache.getInstance();
        return downloadCache.getTempDir(download, dirsProvider);
    }

    /**
     * The result comes from FileUtils.getFreeSpace on the directory, and a null directory counts
     * as 0.
     */
    private long dirSize(boolean download) throws Exception {
        final File dir = getDir(download);
        if (dir == null) {
            return 0;
        }
        return FileUtils.getFreeSpace(context, dir);
    }

    private long totalSize() throws Exception {
        return dirSize(true) + dirSize(false);
    }

    /**
     * The result comes from FileUtils.getTotalBytes2 on the directory, and a null directory counts
     * as 0.
     */
    private long dirItemCount(boolean download) throws Exception {
        File dir = getDir(download);
        if (dir == null) {
            return 0;
        }

        return FileUtils.getTotalBytes2(context, dir);
    }

    private long totalItemCount() throws Exception {
        return dirItemCount(true) + dirItemCount(false);
    }

    private void logSendFail(Exception e) {
        logCrV("sendFail " + e);
        logCrV(e);
    }

    /**
     * StorageSpaceInfo takes the item count first and the size second.
     */
    private void publishUsage(long size, long itemCount, int usage) {
        AppEventsController.publishAppEvent(new ActionEvent(
                new StorageSpaceInfo(itemCount, size, usage)));

        logCrV("sendSuccess");
    }

    @Override
    public void execute() throws CancelException {
        try {
            long size = totalSize();
            long itemCount = totalItemCount();
            // Example: size 25 and item count 100 give 25. Double division does not throw on zero.
            // A zero item count gives Integer.MAX_VALUE when size is positive, and gives 0 when
            // both are zero.
            int usage = (int)(((double)size / (double)itemCount) * 100.0);
            publishUsage(size, itemCount, usage);
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
            logSendFail(e);
        }
    }
}
