package app.radar

import ru.pelraro.cloud.reporting.collectors.radars.RadarConfig
import ru.pelraro.cloud.utils.AndroidIdProvider
import ru.pelraro.cloud.utils.Preferences

data class CloudRadarConfiguration(
    private val sharedPreferences: Preferences,
    private val androidIdProvider: AndroidIdProvider
) : RadarConfig {

    override fun getDeviceId(): String = androidIdProvider.getAndroidId()

    /**
     * A missing stored email is reported as an empty string, never null.
     */
    override fun getEmail(): String = sharedPreferences.userEmail.orEmpty()

    /**
     * Every device reports the same fixed platform tag.
     */
    override fun getPlatform(): String = ANALYTICS_SOURCE

    private companion object {
        private const val ANALYTICS_SOURCE = "cloud-android-analytics"
    }
}
