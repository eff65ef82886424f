/*
 * Builds DeviceInfoSource values by taking fields of the optional info object first and falling
 * back to DeviceInfo when info or the field is null; deviceId always comes from DeviceIdStorage.
 */
package app.device3

import app.info.AppInfo2
import app.welritec.context.WelritecFlags

class DeviceInfoProvider(
    private val device: DeviceInfo,
    private val deviceIdStorage: DeviceIdStorage,
    private val info: AppInfo2?,
    private val welritecPaymentFeatureFlags: WelritecFlags,
) : DeviceInfoSource {
    override val deviceId: String
        get() = deviceIdStorage.deviceId
    override val manufacturer: String
        get() = info?.appVersion ?: device.manufacturer
    override val osVersion: String
        get() = info?.buildNumber ?: device.osVersion
    override val platform: String
        get() = info?.deviceId ?: device.platform
    override val model: String
        get() = info?.installerId ?: device.model
    override val deviceName: String?
        get() = info?.signature
    override val deviceBrand: String?
        get() = info?.sdkVersion
    /**
     * Both channel fields are null whenever the flag reports unsupported, whatever info holds.
     */
    override val channel: String?
        get() = if (!welritecPaymentFeatureFlags.isSupported) null else info?.channel
    /**
     * A blank package name from info counts as missing, so "" falls back to device.packageName.
     */
    override val packageName: String
        get() = info?.packageName?.ifBlank { null } ?: device.packageName
    override val channelName: String?
        get() = if (!welritecPaymentFeatureFlags.isSupported) null else info?.locale
}
