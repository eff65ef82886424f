/*
 * Describes the outcomes of the email-entry step as a sealed set of six AuthResult2 cases, so the
 * compiler checks that a when over EnterEmailResult covers all of them. Five cases carry the
 * entered email plus what the next step needs: a flow type, a silent token and its uuid, or a sid.
 * SignUpVkId carries nothing. The classes write equals, hashCode and toString by hand with value
 * semantics over all their constructor properties, so two results of the same case with equal
 * fields compare equal.
 */
package enteremail

import app.auth.base.AuthResult2

sealed interface EnterEmailResult : AuthResult2 {

    class NeedContinueInMail(
        val email: String,
        val flowType: String,
    ) : EnterEmailResult {
        /**
         * The identity check short-circuits first. The type check then makes a result of another
         * case unequal, even when it carries the same email.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NeedContinueInMail) return false
            if (email != other.email) return false
            if (flowType != other.flowType) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines field hashes with the factor 31 in declaration order. If email and flowType
            // hash to 97 and 98, as "a" and "b" do, the result is 31 * 97 + 98 = 3105. Swapped,
            // they give 31 * 98 + 97 = 3135, so field order matters.
            var result = email.hashCode()
            result = 31 * result + flowType.hashCode()
            return result
        }

        override fun toString(): String {
            return "NeedContinueInMail(email=$email, flowType=$flowType)"
        }
    }

    class AlreadyBind(
        val email: String,
        val silentToken: String,
        val silentTokenUuid: String,
    ) : EnterEmailResult {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AlreadyBind) return false
            if (email != other.email) return false
            if (silentToken != other.silentToken) return false
            if (silentTokenUuid != other.silentTokenUuid) return false
            return true
        }

        /**
         * Same scheme over three fields, so the email hash is multiplied by 31 twice before the
         * uuid hash is added.
         */
        override fun hashCode(): Int {
            var result = email.hashCode()
            result = 31 * result + silentToken.hashCode()
            result = 31 * result + silentTokenUuid.hashCode()
            return result
        }

        override fun toString(): String {
            return "AlreadyBind(email=$email, silentToken=$silentToken, silentTokenUuid=${silentTokenUuid})"
        }
    }

    /**
     * Carries only the email, so equality and hashing depend on it alone.
     */
    class TwoFaAccount(
        val email: String,
    ) : EnterEmailResult {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TwoFaAccount) return false
            if (email != other.email) return false
            return true
        }

        override fun hashCode(): Int {
            return email.hashCode()
        }

        override fun toString(): String {
            return "TwoFaAccount(email=$email)"
        }
    }

    class SignInVkId(
        val email: String,
        val sid: String,
    ) : EnterEmailResult {
        /**
         * Both the email and the sid must match for two results to be equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SignInVkId) return false
            if (email != other.email) return false
            if (sid != other.sid) return false
            return true
        }

        override fun hashCode(): Int {
            var result = email.hashCode()
            result = 31 * result + sid.hashCode()
            return result
        }

        override fun toString(): String {
            return "SignInVKID(email=$email, sid=$sid)"
        }
    }

    /**
     * Has the same shape as TwoFaAccount but is a separate type, so the two never compare equal,
     * even with the same email.
     */
    class NeedRestartFlow(
        val email: String,
    ) : EnterEmailResult {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NeedRestartFlow) return false
            if (email != other.email) return false
            return true
        }

        override fun hashCode(): Int {
            return email.hashCode()
        }

        override fun toString(): String {
            return "NeedRestartFlow(email=$email)"
        }
    }

    /**
     * As a data object it has a single instance. toString is overridden so that it prints
     * SignUpVKID instead of the default class name.
     */
    data object SignUpVkId : EnterEmailResult {

        override fun toString(): String {
            return "SignUpVKID"
        }
    }
}
