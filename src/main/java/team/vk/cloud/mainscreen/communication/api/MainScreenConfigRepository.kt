package team.vk.cloud.mainscreen.communication.api

import mainscreen.MainScreenMountPointConfig

/**
 * Доступ к конфигу точки монтирования и признаку его доступности.
 */
interface MainScreenConfigRepository {

    /**
     * Key looked up in the dependencies' mountPoints map to decide availability.
     */
    val mountPointName: String

    /**
     * true, если сервис включён и [mountPointName] есть среди ключей точек монтирования.
     */
    val isConfigAvailable: Boolean

    /**
     * Конфиг точки монтирования; дефолтный, если JSON конфига не удалось разобрать.
     */
    fun getConfig(): MainScreenMountPointConfig
}
