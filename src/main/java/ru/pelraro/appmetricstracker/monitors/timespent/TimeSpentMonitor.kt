package ru.pelraro.appmetricstracker.monitors.timespent

import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.monitors.AppMonitor
import ru.pelraro.timespent.tracker.ApplicationTimeSpentSessionTracker

/**
 * Мониторинг времени, проведённого в приложении и его визуальных частях.
 *
 * @param appMetricsTracker подсистема сбора метрик
 * @param timeSpentSessionFactory фабрика для производства сессий
 */
class TimeSpentMonitor(
    appMetricsTracker: AppMetricsTracker,
    timeSpentSessionFactory: TimeSpentSessionFactory,
) : AppMonitor {

    /**
     * One tracker is created per monitor and stays bound to the app state storage through the two
     * listener references below, so it lives as long as that storage holds them.
     */
    init {
        val tracker: ApplicationTimeSpentSessionTracker = timeSpentSessionFactory.createTracker()
        // Coming to the foreground runs the session scope, and app stop closes the session through
        // finishTimeSpentTracking.
        appMetricsTracker.appStateStorage
            .doOnForeground(tracker::run)
            .doOnStop(tracker::finishTimeSpentTracking)
    }
}
