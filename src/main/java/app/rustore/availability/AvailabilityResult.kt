package app.rustore.availability

import ru.rustore.sdk.core.exception.RuStoreException

/**
 * Whether RuStore payments can be used on this device, and why not when they can't.
 */
sealed interface AvailabilityResult {

    object Available : AvailabilityResult

    data class Unavailable(val cause: RuStoreException) : AvailabilityResult
}
