/*
 * Adapts AppStartReporter callbacks into TimeSpentMetric values. Each of the three report methods
 * picks the matching factory in TimeSpentMetric, passes its arguments through by name and hands
 * the built metric straight to sendMetricImmediately. The proxy keeps no state beyond that
 * callback, so calls may come in any order and each one yields exactly one metric.
 */
package ru.pelraro.appmetricstracker.monitors.timespent

import app.metrics.AppStartReporter
import metrics.Measurable2 as AppMetric

/**
 * Выполнение роли репортера для старта сессии мониторинга активности пользователя.
 * Проксирует события, заданные [AppStartReporter], и передаёт их в виде метрик на отправку.
 *
 * @param sendMetricImmediately коллбэк для отправки метрики
 */
class SessionAnalyticsProxy(
    private val sendMetricImmediately: (metric: AppMetric) -> Unit,
) : AppStartReporter {

    /**
     * Launch reports become the scope named "application", the only path here that carries
     * physical duration.
     */
    override fun reportLaunch(
        startTimestamp: Long,
        physicalDuration: Long,
        logicalDuration: Long,
        launchTimeout: Long,
        sessionsCount: Int,
        sessionSavedByTimer: Boolean,
    ) {
        sendMetricImmediately(
            TimeSpentMetric.createApplicationMetric(
                physicalDuration = physicalDuration,
                logicalDuration = logicalDuration,
                startTimestamp = startTimestamp,
                launchTimeout = launchTimeout,
                sessionsCount = sessionsCount,
                sessionSavedByTimer = sessionSavedByTimer,
            )
        )
    }

    /**
     * Extra parameters whose value is null are dropped before the factory is called, because it
     * accepts only non-null values. For example, {"a" to "1", "b" to null} arrives as {"a" to
     * "1"}.
     */
    override fun reportScope(
        scopeName: String,
        applicationStartTimestamp: Long,
        startTimestamp: Long,
        logicalDuration: Long,
        sessionSavedByTimer: Boolean,
        extraParams: Map<String, String?>,
    ) {
        sendMetricImmediately(
            TimeSpentMetric.createDetailedScopeMetric(
                scopeName = scopeName,
                applicationStartTimestamp = applicationStartTimestamp,
                startTimestamp = startTimestamp,
                logicalDuration = logicalDuration,
                sessionSavedByTimer = sessionSavedByTimer,
                extraParams = extraParams.mapNotNull { (k, v) -> v?.let { k to it } }.toMap(),
            )
        )
    }

    /**
     * Session reports produce a scope metric marked as not detailed, carrying launch timeout and
     * session count instead of extra parameters.
     */
    override fun reportSession(
        scopeName: String,
        applicationStartTimestamp: Long,
        startTimestamp: Long,
        logicalDuration: Long,
        launchTimeout: Long,
        sessionsCount: Int,
        sessionSavedByTimer: Boolean,
    ) {
        sendMetricImmediately(
            TimeSpentMetric.createScopeMetric(
                scopeName = scopeName,
                applicationStartTimestamp = applicationStartTimestamp,
                startTimestamp = startTimestamp,
                logicalDuration = logicalDuration,
                launchTimeout = launchTimeout,
                sessionsCount = sessionsCount,
                sessionSavedByTimer = sessionSavedByTimer,
            )
        )
    }
}
