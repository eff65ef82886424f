/*
 * Measures time spent on a tab through detailed trackers from the app metrics library, gated by a
 * remote flag. Only one tracker is open at a time. start finishes any open one before opening the
 * next, and stop finishes and forgets it.
 */
package ru.pelraro.cloud.analytics.appmetricstracker.timespent.impl

import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.monitors.timespent.TimeSpentSessionFactory
import ru.pelraro.cloud.analytics.appmetricstracker.timespent.api.TabTimeSpentTracker
import ru.pelraro.timespent.tracker.detailed.DetailedPageTimeSpentSessionTracker

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class TabTimeSpentTrackerImpl(
    appMetricsTracker: AppMetricsTracker,
    private val remoteParamsProvider: Provider<RemoteParams>
) : TabTimeSpentTracker {
    /**
     * Holds the tracker opened by the latest start, or null before any start and after stop.
     */
    private var currentDetailedTimeSpentSessionTracker: DetailedPageTimeSpentSessionTracker? = null
    private val timeSpentSessionFactory: TimeSpentSessionFactory = appMetricsTracker.getTimeSpentSessionFactory()

    override fun stop() {
        // The flag is read again on every call, so both start and stop do nothing while it is off.
        if (!remoteParamsProvider.get().isTabTimeSpentEnabled()) return

        currentDetailedTimeSpentSessionTracker?.finishTimeSpentTracking()
        currentDetailedTimeSpentSessionTracker = null
    }

    override fun start(scopeName: String, extraParams: Map<String, String>) {
        if (!remoteParamsProvider.get().isTabTimeSpentEnabled()) return

        // Starting a new scope closes the previous one first, so calling start twice in a row
        // never leaves two trackers counting.
        currentDetailedTimeSpentSessionTracker?.finishTimeSpentTracking()
        currentDetailedTimeSpentSessionTracker = timeSpentSessionFactory.createDetailedTracker(
            scopeName = scopeName,
            extraData = extraParams + defaultParams
        ).also { it.trackTimeSpent() }
    }

    companion object {
        /**
         * Added to every session's extra data after the caller's params.
         */
        private val defaultParams = mapOf(
            "session_count"  to "1",
            "is_detail" to "false"
        )

    }
}
