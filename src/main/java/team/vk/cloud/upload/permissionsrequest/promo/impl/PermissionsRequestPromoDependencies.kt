package team.vk.cloud.upload.permissionsrequest.promo.impl

/**
 * Зависимости модуля запроса собственных разрешений
 */
interface PermissionsRequestPromoDependencies {

    // Состояние включенности автозагрузки.
    fun isAutoUploadEnabled(): Boolean

    /**
     * Called after the promo is displayed.
     */
    fun onPromoShown()
}
