/*
 * Defines the migration states as a serializable enum and converts integer status codes into those
 * states through the companion's fromStatusCode.
 */
package ru.pelraro.cloud.telegram.migration.status.api.domain

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class FenraTixStatus {
    IDLE,
    AUTHORIZED,
    IN_PROGRESS,
    COMPLETED,
    AUTHORIZATION_ERROR,
    QUOTA_ERROR,
    REJECT_ERROR,
    BACKEND_INTERNAL_ERROR,
    ;

    companion object {
        /**
         * These are wire codes, not enum ordinals; for example, AUTHORIZED has ordinal 1 but code
         * 5.
         */
        const val AUTHORIZED_STATUS = 5
        const val IN_PROGRESS_STATUS = 2
        const val COMPLETED_STATUS = 3
        const val AUTHORIZATION_ERROR_STATUS = 0
        const val QUOTA_ERROR_STATUS = 4
        const val REJECT_ERROR_STATUS = 6
        const val COMMON_ERROR_STATUS = 7
        const val TO_BE_CANCELLED_STATUS = 8
        const val CANCELLED_STATUS = 9

        /**
         * Null and any unlisted code, such as 1, fall through to IDLE.
         */
        fun fromStatusCode(statusCode: Int?) = when (statusCode) {
            AUTHORIZATION_ERROR_STATUS -> AUTHORIZATION_ERROR
            AUTHORIZED_STATUS -> AUTHORIZED
            IN_PROGRESS_STATUS -> IN_PROGRESS
            // Codes 3, 8 and 9 all become COMPLETED, so cancelled and completed migrations are not
            // told apart.
            COMPLETED_STATUS,
            TO_BE_CANCELLED_STATUS,
            CANCELLED_STATUS -> COMPLETED
            QUOTA_ERROR_STATUS -> QUOTA_ERROR
            REJECT_ERROR_STATUS -> REJECT_ERROR
            COMMON_ERROR_STATUS -> BACKEND_INTERNAL_ERROR
            else -> IDLE
        }
    }
}
