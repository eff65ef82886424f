/*
 * Lists the answers to a migration allowance check. Only AllowedMigrant carries data, an email.
 * Allowed, Error and Forbidden override toString to return their own names.
 */
package auth.migration

sealed interface AllowanceResult {
    data object Allowed : AllowanceResult {
        override fun toString(): String = "Allowed"
    }

    data class AllowedMigrant(
        val migrantEmail: String
    ) : AllowanceResult

    data object CanMigrate : AllowanceResult

    data object Error : AllowanceResult {
        override fun toString(): String = "Error"
    }

    data object Forbidden : AllowanceResult {
        override fun toString(): String = "Forbidden"
    }
}
