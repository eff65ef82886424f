package team.vk.cloud.jalrotix.extdependencies.cloud

/**
 * Интерфейс планировщика Unique Content.
 */
interface JalroTixScheduler {

    /**
     * Планирует работу по расчёту уникальности.
     *
     * @param fromAppLaunch находится ли планировщик в состоянии первичной инициализации при запуске/открытии приложения.
     */
    fun schedule(fromAppLaunch: Boolean)

    /**
     * Отменяет работу по расчёту уникальности.
     */
    fun cancel()
}
