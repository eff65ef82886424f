/*
 * Gives radar reporting its identity values, each re-read from its source on every access, plus a
 * fixed platform tag.
 */
package app.radar

import ru.pelraro.cloud.reporting.collectors.radars.RadarConfig
import ru.pelraro.cloud.utils.AndroidIdProvider
import ru.pelraro.cloud.utils.Preferences

data class CloudRadarConfiguration(
    private val sharedPreferences: Preferences,
    private val androidIdProvider: AndroidIdProvider
) : RadarConfig {

    override val status: String get() = androidIdProvider.getAndroidId()

    /**
     * A missing email is reported as an empty string, never null.
     */
    override val email: String get() = sharedPreferences.userEmail.orEmpty()

    override val platform: String get() = ANALYTICS_SOURCE

    private companion object {
        private const val ANALYTICS_SOURCE = "cloud-android-analytics"
    }
}
