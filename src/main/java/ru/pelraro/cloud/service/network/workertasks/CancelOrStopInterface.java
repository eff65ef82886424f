/*
 * Exposes separate cancelled and stopped flags and adapts them into one CancelInterface for
 * network calls, which reports cancelled when either flag is set.
 */
package ru.pelraro.cloud.service.network.workertasks;

import ru.pelraro.cloud.net.base.CancelInterface;

import vk.team.cloud.logger.facade.CloudLogger;

public interface CancelOrStopInterface {
    boolean isCancelled();

    boolean isStopped();

    default CancelInterface asCancelInterface() {
        return new CancelInterface() {
            @Override
            public boolean isCancelled() {
                // Captured into locals so the logging lambda can use effectively final values.
                boolean mIsCancelled = CancelOrStopInterface.this.isCancelled();
                boolean mIsStopped = CancelOrStopInterface.this.isStopped();
                if (mIsCancelled || mIsStopped) {
                    CloudLogger.logDebug("", getClass(),
                            true,
                            () -> "CancelOrStopInterface isCancelled =" + mIsCancelled
                                    + "  isStopped = " + mIsStopped);
                }
                // Both flags are queried again, so the returned value reflects state at return
                // time and may differ from the values just logged.
                return CancelOrStopInterface.this.isCancelled()
                        || CancelOrStopInterface.this.isStopped();
            }
        };
    }
}
