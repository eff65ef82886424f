/*
 * Describes app and device metadata as nullable properties; every one except packageName defaults
 * to null, so an implementer must supply only packageName.
 */
package app.info

interface AppInfo2 {

    val appName: String? get() = null

    val appVersion: String? get() = null

    val buildNumber: String? get() = null

    val deviceId: String? get() = null

    val installerId: String? get() = null

    val signature: String? get() = null

    val sdkVersion: String? get() = null

    val channel: String? get() = null

    val locale: String? get() = null

    val packageName: String?
}
