package ru.pelraro.cloud.upload.internal.profileParams.data

/**
 * One flag of the device profile sent to the server, under its [key].
 */
sealed class ProfileParam(val key: String, val value: Boolean) {
    class Authorized(value: Boolean) : ProfileParam("authorized", value)
    class AutoUploadEnabled(value: Boolean) : ProfileParam("autoupload_enabled", value)
    class PhotoSyncEnabled(value: Boolean) : ProfileParam("photo_sync_enabled", value)
    class Restricted(value: Boolean) : ProfileParam("restricted", value)
    class SendAllDisabled(value: Boolean) : ProfileParam("send_all_disabled", value)
    class StoragePermission(value: Boolean) : ProfileParam("storage_permission", value)
    class DeviceInfo(isEnabled: Boolean) : ProfileParam("notifications_enabled", isEnabled)
}
