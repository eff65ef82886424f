/*
 * Picks where cleanup navigation leads by checking platform availability first and the cleanup
 * config second. The getter recomputes on every read, so callers always see the current
 * availability and config values.
 */
package app.cleanup3

import ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability
import ru.pelraro.cloud.feature.cleanup.integration.navigation.CleanupDestination
import defaults.ConfigProvider

class AvailabilityAwareDestinationResolver(
    private val availabilityProvider: CleanupAvailability,
    private val cleanupConfigProvider: ConfigProvider
) : CleanupDestinationResolver {

    override val destination: CleanupDestination
        get() = when {
            !availabilityProvider.isAvailable() -> CleanupDestination.UNAVAILABLE
            cleanupConfigProvider.get().enabled -> CleanupDestination.NEW_SECTION
            else -> CleanupDestination.LEGACY_CLEANUP
        }
}
