/*
 * Idle reports Available; Unavailable carries a cause that getState maps to an AvailabilityResult.
 */
package app.rustore.billing

import app.rustore.availability.AvailabilityResult
import ru.rustore.sdk.core.exception.RuStoreException

sealed interface RuStoreAuthState {

    fun getState(): AvailabilityResult

    object Idle : RuStoreAuthState {
        override fun getState(): AvailabilityResult = AvailabilityResult.Available
    }

    data class Unavailable(
        val cause: Throwable,
    ) : RuStoreAuthState {
        override fun getState(): AvailabilityResult {
            // Only a RuStoreException becomes an Unavailable result; any other cause is rethrown
            // from getState itself.
            return when (cause) {
                is RuStoreException -> AvailabilityResult.Unavailable(cause)
                else -> throw cause
            }
        }
    }
}
