package app.device3

/**
 * What the payment screens send about the device and the app build: the device's own values,
 * optionally replaced by the host app's, plus the sales channel.
 */
interface DeviceInfoSource {
    val deviceId: String
    val manufacturer: String
    val osVersion: String
    val platform: String
    val model: String
    val deviceName: String?
    val deviceBrand: String?
    val channel: String?
    val packageName: String
    val channelName: String?
}
