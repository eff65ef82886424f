/*
 * Builds the freemium screen route by substituting both path placeholders with the argument
 * values.
 */
package freemium.navigation

import kotlinx.serialization.Serializable

@Serializable
object FreemiumScreenDestination {
    /**
     * For example, true and 60 yield FreemiumScreenDestination/true/60.
     */
    fun routeWithArgs(isPaidUser: Boolean, nextGenerationAvailableTimeInSeconds: Long): String =
        "FreemiumScreenDestination/{IsPaidUser}/{NextGenerationAvailableTimeInSeconds}"
            .replace("{IsPaidUser}", isPaidUser.toString())
            .replace("{NextGenerationAvailableTimeInSeconds}", nextGenerationAvailableTimeInSeconds.toString())
}
