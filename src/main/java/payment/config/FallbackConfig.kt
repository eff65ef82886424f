/*
 * Merges two AppInfo2 sources field by field behind the same interface. Every getter reads both
 * sources on each access and caches nothing, so later changes in either source show through. A
 * field is null only when both sources return null, and a non-null override always wins.
 */
package payment.config

import app.info.AppInfo2

/**
 * Takes every value from [overrides] and falls back to [main] where it is null.
 */
class FallbackConfig(
    private val main: AppInfo2,
    private val overrides: AppInfo2
) : AppInfo2 {

    override val appVersion: String?
        get() = overrides.appVersion ?: main.appVersion

    override val buildNumber: String?
        get() = overrides.buildNumber ?: main.buildNumber

    override val channel: String?
        get() = overrides.channel ?: main.channel

    override val packageName: String?
        get() = overrides.packageName ?: main.packageName

    override val deviceId: String?
        get() = overrides.deviceId ?: main.deviceId

    override val installerId: String?
        get() = overrides.installerId ?: main.installerId

    override val signature: String?
        get() = overrides.signature ?: main.signature

    override val sdkVersion: String?
        get() = overrides.sdkVersion ?: main.sdkVersion

    override val locale: String?
        get() = overrides.locale ?: main.locale
}
