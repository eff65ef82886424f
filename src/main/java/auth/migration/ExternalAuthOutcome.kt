/*
 * Models an external auth result as allowed, an error, or prohibited with a login and a mode
 * string.
 */
package auth.migration

sealed interface ExternalAuthOutcome {
    data object AuthAllowed : ExternalAuthOutcome {
        override fun toString(): String = "AuthAllowed"
    }

    data class AuthProhibited(
        val login: String,
        val mode: String
    ) : ExternalAuthOutcome

    data object Error : ExternalAuthOutcome {
        override fun toString(): String = "Error"
    }
}
