/*
 * Lists autoupload permission outcomes, each tied to a fixed integer value.
 */
package team.vk.cloud.upload.permissionsrequest.promo.api.domain

enum class AutouploadPermissionState(val value: Int) {
    ALL_PERMISSION_GRANTED(200),
    MINIMUM_PERMISSION_GRANTED(203),

    PERMISSION_NOT_GRANTED(400),
}
