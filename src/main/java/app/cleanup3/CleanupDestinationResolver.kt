/*
 * A contract for choosing a cleanup destination, where availability means any destination other
 * than UNAVAILABLE.
 */
package app.cleanup3

import ru.pelraro.cloud.feature.cleanup.integration.navigation.CleanupDestination

interface CleanupDestinationResolver {

    val destination: CleanupDestination

    val isAvailable: Boolean
        get() = destination != CleanupDestination.UNAVAILABLE
}
