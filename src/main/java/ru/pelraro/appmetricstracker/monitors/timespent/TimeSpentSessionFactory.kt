package ru.pelraro.appmetricstracker.monitors.timespent

import android.content.Context
import app.clock.ClockProvider
import app.timespent.TimeSpentTracker
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.timespent.tracker.ApplicationTimeSpentSessionTracker
import ru.pelraro.timespent.tracker.detailed.DetailedPageTimeSpentSessionTracker

/**
 * Фабрика для производства сессий мониторинга активности пользователя.
 *
 * @param appMetricsTracker подсистема сбора метрик
 * @property storage бэкенд для хранения накопленных данных в сессии
 * @property timer таймер
 * @property periodForTimer период для сохранения данных в сессии
 *                          ([TimeSpentSessionTrackerConfig.periodForTimerMs])
 */
class TimeSpentSessionFactory(
    appMetricsTracker: AppMetricsTracker,
    private val storage: TimeSpentTracker,
    private val timer: ClockProvider = ClockProvider(),
    private val periodForTimer: Long = TimeSpentSessionTrackerConfig.Builder().build().periodForTimerMs,
) {

    /**
     * Every tracker from this factory reports through this one proxy, so each finished session is
     * sent at once rather than batched.
     */
    private val analyticsProxy = SessionAnalyticsProxy(appMetricsTracker::recordMetric)

    /**
     * The metrics storage is read once here and shared by every tracker this factory produces.
     */
    private val metricsStorage = appMetricsTracker.metricsStorage

    /**
     * A single-thread pool runs the work of all trackers from this factory one at a time, in
     * submission order. Its threads are never shut down here, so the executor lives as long as the
     * factory.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    /**
     * Builds the storage from the context and config, so minimalScopeSessionDurationMs and
     * launchTimeoutMs go into TimeSpentTracker and periodForTimerMs goes to each application
     * tracker.
     */
    constructor(
        appMetricsTracker: AppMetricsTracker,
        context: Context,
        timer: ClockProvider = ClockProvider(),
        config: TimeSpentSessionTrackerConfig = TimeSpentSessionTrackerConfig.Builder().build(),
    ) : this(
        appMetricsTracker,
        TimeSpentTracker(context, config.minimalScopeSessionDurationMs, config.launchTimeoutMs),
        timer,
        config.periodForTimerMs,
    )

    /**
     * Произвести сессию для мониторинга времени, проведённого в приложении.
     */
    fun createTracker(): ApplicationTimeSpentSessionTracker = ApplicationTimeSpentSessionTracker(
        analyticsProxy,
        storage,
        timer,
        metricsStorage,
        dispatcher,
        periodForTimer,
    )

    /**
     * Произвести сессию для мониторинга времени, проведённого в графической части приложения.
     *
     * @param scopeName имя сессии
     * @param extraData дополнительные данные, которые требуется сохранить при закрытии сессии
     */
    fun createDetailedTracker(
        scopeName: String,
        extraData: Map<String, String>,
    ): DetailedPageTimeSpentSessionTracker = DetailedPageTimeSpentSessionTracker(
        analyticsProxy,
        storage,
        timer,
        metricsStorage,
        dispatcher,
        scopeName,
        extraData,
    )
}
