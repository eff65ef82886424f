/*
 * Models authentication outcomes as a sealed hierarchy so a when over AuthResult2 can cover every
 * case; each failure carries either the caught error or a description.
 */
package auth2

import com.vk.api.sdk.exceptions.VKApiExecutionException

sealed interface AuthResult2 {

    sealed interface Failure : AuthResult2 {
        data class GeneralError(val throwable: Throwable) : Failure

        data class ApiExecutionError(val exception: VKApiExecutionException) : Failure

        /**
         * Carries no data, so one shared instance stands for every occurrence.
         */
        data object BadResponse : Failure

        data class WrongWork(
            private val email: String = "",
            val description: String = ""
        ) : Failure
    }
}
