/*
 * Turns the resolver's destination into a screen launch: the new section inside MainActivity, the
 * legacy flow through the GarreRel feature API, or nothing. The flags and openCleanup each read
 * the destination again on every access, so they can differ if availability or config changes
 * between calls.
 */
package app.cleanup3

import android.app.Activity
import android.content.Intent
import ru.pelraro.cloud.feature.cleanup.integration.navigation.CleanupDestination
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.garrerel.api.GarreRelFeatureApi

class CleanupRouter(
    private val destinationResolver: CleanupDestinationResolver,
    private val garreRelFeatureApi: GarreRelFeatureApi
) {
    val isAvailable: Boolean
        get() = destinationResolver.isAvailable

    val isNewSectionEnabled: Boolean
        get() = destinationResolver.destination == CleanupDestination.NEW_SECTION

    /**
     * Returns true when a screen was launched and false only for UNAVAILABLE. The source string is
     * passed unchanged to whichever target opens.
     */
    fun openCleanup(activity: Activity, source: String): Boolean {
        return when (destinationResolver.destination) {
            CleanupDestination.NEW_SECTION -> {
                // When the caller is already MainActivity, it opens the section in place. Any
                // other activity starts MainActivity with the open-section action and the source
                // as an extra.
                if (activity is MainActivity) {
                    activity.openCleanup(source)
                } else {
                    activity.startActivity(
                        Intent(activity, MainActivity::class.java).apply {
                            action = "ru.pelraro.cloud.ACTION_OPEN_CLEANUP_SECTION"
                            putExtra("ru.pelraro.cloud.EXTRA_CLEANUP_SOURCE", source)
                        }
                    )
                }
                true
            }

            CleanupDestination.LEGACY_CLEANUP -> {
                garreRelFeatureApi.launchCleanup(activity, source)
                true
            }

            CleanupDestination.UNAVAILABLE -> false
        }
    }
}
