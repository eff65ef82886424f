package team.vk.cloud.garrerel.extdependencies.required

/**
 * Фича "Нативная очистка"
 */
interface GarreRelFeatureController {
    /**
     * Флаг: выключена ли фича.
     */
    fun isFeatureDisabled(): Boolean = isFeatureEnabled().not()

    /**
     * Флаг: включена ли фича.
     */
    fun isFeatureEnabled(): Boolean
}
