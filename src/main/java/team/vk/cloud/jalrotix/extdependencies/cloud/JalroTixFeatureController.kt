package team.vk.cloud.jalrotix.extdependencies.cloud

/**
 * Интерфейс контроллера модуля Unique Content.
 */
interface JalroTixFeatureController {

    /** Работа по расчёту уникальности выключена. */
    val isDisabled: Boolean
        get() = !isEnabled

    /** Работа по расчёту уникальности включена. */
    val isEnabled: Boolean

    /** Работа по расчёту уникальности разрешена. */
    val isRunAllowed: Boolean

    /** Работа по расчёту уникальности должна работать автоматически при запуске приложения. */
    fun isAutoCheckEnabled(): Boolean

    /** Максимальное количество возможных перепланировок работы. */
    fun getRetryLimit(): Int

    /** Интервал в минутах для перепланировки работы. */
    fun getIntervalMinutes(): Int

    /** Логирование метрик включено. */
    fun isLoggingEnabled(): Boolean

    /** Репортинг метрик включен. */
    fun isReportEnabled(): Boolean
}
