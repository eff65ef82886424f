/*
 * Holds the ad settings and an experiment id string, empty by default.
 */
package ads.config

data class AdConfig(
    val settings: AdSettingsConfig = AdSettingsConfig(),
    val expId: String = ""
)
