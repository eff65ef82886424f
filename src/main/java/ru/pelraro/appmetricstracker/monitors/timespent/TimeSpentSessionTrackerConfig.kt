package ru.pelraro.appmetricstracker.monitors.timespent

/**
 * Конфигурация для способов сбора метрик.
 *
 * @property periodForTimerMs период с которым сохраняем актуальные данные по сессии (по-умолчанию, таск не запущен)
 * @property minimalScopeSessionDurationMs минимальное значение длительности сессии, при которой сессия будет записана
 *              в [TimeSpentTracker]
 */
class TimeSpentSessionTrackerConfig private constructor(
    val periodForTimerMs: Long,
    val minimalScopeSessionDurationMs: Long,
    val launchTimeoutMs: Long,
) {

    /**
     * Only launchTimeoutMs can be set from outside; the other two fields are private and keep
     * their defaults.
     */
    class Builder {
        /**
         * Zero is the default, which the class comment describes as the save task not running.
         */
        private var periodForTimerMs = 0L
        /**
         * One second is the shortest scope session that gets written to storage.
         */
        private var minimalScopeSessionDurationMs = 1000L
        var launchTimeoutMs = 30000L

        fun build() = TimeSpentSessionTrackerConfig(
            periodForTimerMs, minimalScopeSessionDurationMs, launchTimeoutMs
        )
    }

    companion object
}
