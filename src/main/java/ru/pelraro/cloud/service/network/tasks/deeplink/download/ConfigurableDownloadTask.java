/*
 * Holds two per-task settings read by AbstractDownloadTask. networkControl picks the
 * network-controlled request path and lets network errors be retried. retryDelay, 300 by default,
 * is the minimum number of milliseconds between published progress updates.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.download;

import android.content.Context;

import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

public abstract class ConfigurableDownloadTask extends NetworkTask {
    private boolean networkControl;
    private long retryDelay = 300;

    public ConfigurableDownloadTask(Context context, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
    }

    public long getRetryDelay() {
        return this.retryDelay;
    }

    public boolean getNetworkControl() {
        return this.networkControl;
    }

    public void setNetworkControl(boolean networkControl) {
        this.networkControl = networkControl;
    }

    public void setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
    }
}
