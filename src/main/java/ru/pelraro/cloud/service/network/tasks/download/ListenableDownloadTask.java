/*
 * Base class for download tasks that report progress per local path to one optional listener.
 * notifyProgress silently drops updates while no listener is set, and setListener replaces any
 * earlier listener or clears it when given null.
 */
package ru.pelraro.cloud.service.network.tasks.download;

import android.content.Context;

import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

public abstract class ListenableDownloadTask extends NetworkTask {

    public interface ProgressListener {
        void onProgress(String localPath, int percent);
    }

    private ProgressListener listener4;

    public ListenableDownloadTask(Context appContext, UserAgentProvider userAgentProvider) {
        super(appContext, userAgentProvider);
    }

    protected void notifyProgress(String localPath, int percent) {
        if (listener4 == null) {
            return;
        }
        listener4.onProgress(localPath, percent);
    }

    public void setListener(ProgressListener listener4) {
        this.listener4 = listener4;
    }
}
