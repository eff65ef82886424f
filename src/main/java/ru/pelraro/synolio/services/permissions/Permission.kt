package ru.pelraro.synolio.services.permissions

/**
 * Permissions a script may check or request, by the names of android.Manifest.permission.
 */
enum class Permission {
    ACCESS_BACKGROUND_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, ACCESS_MEDIA_LOCATION,
    ACTIVITY_RECOGNITION, ADD_VOICEMAIL, BLUETOOTH, BLUETOOTH_ADVERTISE, BLUETOOTH_CONNECT, BLUETOOTH_SCAN,
    BODY_SENSORS, CALL_PHONE, CAMERA, CHANGE_NETWORK_STATE, CHANGE_WIFI_STATE, GET_ACCOUNTS,
    MANAGE_EXTERNAL_STORAGE, NEARBY_WIFI_DEVICES, PACKAGE_USAGE_STATS, POST_NOTIFICATIONS, READ_CALENDAR,
    READ_CALL_LOG, READ_CONTACTS, READ_EXTERNAL_STORAGE, READ_MEDIA_AUDIO, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO,
    READ_PHONE_NUMBERS, READ_PHONE_STATE, READ_SMS, RECEIVE_BOOT_COMPLETED, RECEIVE_MMS, RECEIVE_SMS,
    RECEIVE_WAP_PUSH, RECORD_AUDIO, REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, SEND_SMS, SYSTEM_ALERT_WINDOW,
    USE_BIOMETRIC, USE_SIP, WRITE_CALENDAR, WRITE_CALL_LOG, WRITE_CONTACTS, WRITE_EXTERNAL_STORAGE,
    WRITE_SETTINGS, WRITE_SYNC_SETTINGS;

    /** The android.Manifest.permission string of this permission. */
    val manifestName: String
        get() = if (this == ADD_VOICEMAIL) "com.android.voicemail.permission.$name" else "android.permission.$name"
}

/** The platforms a permission service can run on. */
enum class DevicePlatform { ANDROID, IOS }

/** Whether a permission is granted, and whether this device has it at all. */
interface PermissionState {
    val granted: Boolean
    val accessIsNotSupportedOnDevice: Boolean
}

data class PermissionStateImpl(
    override val granted: Boolean,
    override val accessIsNotSupportedOnDevice: Boolean,
) : PermissionState
