package com.vk.phoneactualization.api.domain

/**
 * How the phone actualization screen ended. The screen hands it back as an int result type
 * ([toResultType]); [Result.fromResultType] turns it back into an event.
 */
sealed interface PhoneActualizationEvent {

    data object Skipped : PhoneActualizationEvent

    data object Continued : PhoneActualizationEvent

    data object ConfirmationOperation : PhoneActualizationEvent

    /** The user went to change the phone; the session goes on with [accessToken]. */
    data class PendingOperation(val accessToken: String) : PhoneActualizationEvent

    object Result {
        /** An unknown type reads as skipped; a pending operation takes [renewedAccessToken]. */
        fun fromResultType(resultType: Int, renewedAccessToken: String): PhoneActualizationEvent = when (resultType) {
            TYPE_CONTINUED -> Continued
            TYPE_CONFIRMATION -> ConfirmationOperation
            TYPE_PENDING -> PendingOperation(renewedAccessToken)
            else -> Skipped
        }
    }

    companion object {
        private const val TYPE_SKIPPED = 0
        private const val TYPE_CONTINUED = 1
        private const val TYPE_CONFIRMATION = 2
        private const val TYPE_PENDING = 3

        fun toResultType(event: PhoneActualizationEvent): Int = when (event) {
            Skipped -> TYPE_SKIPPED
            Continued -> TYPE_CONTINUED
            ConfirmationOperation -> TYPE_CONFIRMATION
            is PendingOperation -> TYPE_PENDING
        }
    }
}
