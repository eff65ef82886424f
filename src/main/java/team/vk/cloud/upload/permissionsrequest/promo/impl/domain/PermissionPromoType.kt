package team.vk.cloud.upload.permissionsrequest.promo.impl.domain

/**
 * Типы промо с запросом разрешений, которые могут быть отображены.
 *
 * @property value Строковое представление типа промо. Используется для аналитики
 */
enum class PermissionPromoType(internal val value: String) {
    /**
     * The value strings are sent as the permission_type analytics parameter, so renaming them
     * changes reported data.
     */
    MEDIATEKA("mediateka"),
    PUSH("push"),
    MEDIA_AND_PUSH("media_and_push"),
    MEDIA_PERMISSION_WITHOUT_AU("media_permission_without_au")
}
