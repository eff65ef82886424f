/*
 * Declares a single-method callback that receives one of five auth outcomes, from switching to
 * password to a failure carrying an exception.
 */
package com.vk.emailforwarding

public fun interface AuthFlowCallback {
    public sealed class AuthOutcome {
        public data object SwitchToPassword : AuthOutcome()

        public data object AuthenticatedBySession : AuthOutcome()

        public data object ValidationLaunched : AuthOutcome()

        public data object Cancelled : AuthOutcome()

        public data class Failure(public val cause: Exception) : AuthOutcome() {
            /**
             * Prints the label Error rather than the class name Failure.
             */
            override fun toString(): String = "Error(cause=$cause)"
        }
    }

    public fun onAuthResult(result: com.vk.emailforwarding.AuthFlowCallback.AuthOutcome)
}
