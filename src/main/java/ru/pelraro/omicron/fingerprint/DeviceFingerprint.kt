package ru.pelraro.omicron.fingerprint

import android.content.Context
import android.os.Build
import app.config6.ConfigurationData
import ru.pelraro.util.log.Logger

/**
 * Records the platform, its version and the device's vendor and model.
 */
internal class DeviceFingerprint(
    context: Context,
    private val logger: Logger
) : OmicronFingerprint {

    override fun collect(userId: String, userConfig: ConfigurationData?, map: MutableMap<String, Any?>) {
        map["os"] = "android"
        map["os_version"] = Build.VERSION.RELEASE
        map["vendor"] = Build.MANUFACTURER
        map["model"] = Build.MODEL
    }
}
