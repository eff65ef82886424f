/*
 * Immutable holder of app, Play services, device, locale and SIM details; every field defaults to
 * an empty string or false.
 */
package device.info

class DeviceInfo(
    val appVersion: String = "",
    val versionCode: String = "",
    val playServicesVersion: String = "",
    val isPlayServicesAvailable: Boolean = false,
    val deviceId: String = "",
    val deviceUdid: String = "",
    val language: String = "",
    val country: String = "",
    val timeZone: String = "",
    val simOperator: String = "",
    val type: String = "",
)
