/*
 * Ad settings flags; the user short-request option is off by default.
 */
package ads.config

data class AdSettingsConfig(
    val userShortRequestEnabled: Boolean = false
)
