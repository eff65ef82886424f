/*
 * Tracks cloud storage quota from cached preference values and decides whether space is low.
 * refreshActualState reads total and used space, sets the used, total and available figures and
 * stateFetched. It returns early when space remains or the last update is recent. Otherwise it may
 * ask the server for the quota through the given executor and set the low-space flag. It returns
 * the tracker itself, so the call can be chained with the getters.
 */
package ru.pelraro.cloud.service.network.tasks;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.net.cloudapi.api2.QuotaRequest;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class QuotaTracker {
    /**
     * -1 means no value has been read yet.
     */
    private long usedSpace = -1L;
    private long totalSpace = -1L;

    private final long updateIntervalMs;
    private final long graceIntervalMs;

    private boolean lowSpace;
    private long availableSpace;
    private long lowSpaceThreshold;
    private boolean stateFetched;

    private UserAgentProvider userAgentProvider;

    public long getUsedSpace() {
        return usedSpace;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public long getAvailableSpace() {
        return availableSpace;
    }

    public QuotaTracker(
            boolean isUpdateEnabled,
            long threshold,
            UserAgentProvider userAgentProvider
    ) {
        updateIntervalMs = 14400000L; // 4 hours, ms
        graceIntervalMs = 0L;
        // lowSpace starts from the isUpdateEnabled argument; refreshActualState can only set it to
        // true and never clears it.
        lowSpace = isUpdateEnabled;
        lowSpaceThreshold = threshold;

        this.userAgentProvider = userAgentProvider;
    }

    private QuotaRequest.QuotaResponse requestQuota() throws Exception {
        QuotaRequest request = new QuotaRequest(userAgentProvider);
        return request.execute();
    }

    /**
     * Resets stateFetched and availableSpace first, so a missing cached total or used value leaves
     * stateFetched false and availableSpace at -1. The loop makes at most three passes, each
     * rereading the cached values; a pass ends the method when space remains or the last update is
     * recent, and otherwise moves on to the next pass.
     */
    public QuotaTracker refreshActualState(NetworkRequestExecutor executor) {
        stateFetched = false;
        availableSpace = -1;

        int timeoutAttempts = 3;
        while (timeoutAttempts > 0) {
            timeoutAttempts--;

            long lastQuotaUpdateTime = Preferences.getInstance().getPref0078();
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "processActualState lastQuotaUpdateTime " + lastQuotaUpdateTime + " #serverabuse");

            UInteger64 tS;
            UInteger64 uS;
            if ((tS = Preferences.getInstance().getTotalSpace()) == null || (uS = Preferences.getInstance().getUsedSpace()) == null) {
                return this;
            }

            usedSpace = uS.longValue();
            totalSpace = tS.longValue();
            availableSpace = tS.longValue() - uS.longValue();

            stateFetched = true;

            CloudLoggerForJ.cLogT(getClass().getName(), () -> formatQuotaLog(tS, uS));

            // With total 100 and used 60, available is 40 and the method returns; with used 100 it
            // goes on to the update check.
            if (availableSpace > 0) {
                return this;
            }
            boolean inSubscription = RemoteParams.getInstance().isFamilySubscriptionEnabled();
            long actualDiff = System.currentTimeMillis() - lastQuotaUpdateTime;

            // Without the family subscription, updates are throttled to one per 14,400,000 ms
            // (four hours), so a last update one hour ago returns here. With the subscription the
            // limit is 0, and any elapsed time passes.
            if (actualDiff < (inSubscription ? 0L : 14400000L)) {
                return this;
            }
            // A negative threshold turns off the server request; the response only decides
            // lowSpace and does not change the stored figures.
            if (lowSpaceThreshold > -1L) {
                try {
                    QuotaRequest.QuotaResponse quotaResponse = executor.runRequest(this::requestQuota);
                    Analytics.getInstance().trackAvailableSpace();

                    long freeSpace = quotaResponse.totalSpace.longValue() - quotaResponse.usedSpace.longValue();
                    if (freeSpace < lowSpaceThreshold) {
                        lowSpace = true;
                    }
                } catch (Exception ex) {
                    CloudLoggerForJ.cLogT(getClass().getName(), ex::toString);
                }
            }
        }
        return this;
    }

    private String formatQuotaLog(UInteger64 tS, UInteger64 uS) {
        return "processActualState quota info available totalSpace = " + tS + " usedSpace = " + uS + " availableSpace = " + availableSpace + " #serverabuse";
    }

    public boolean isStateFetched() {
        return stateFetched;
    }

    public boolean isLowSpace() {
        return lowSpace;
    }
}
