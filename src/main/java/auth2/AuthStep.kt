/*
 * Lists the next steps an authentication can lead to, each built from an email; every step is also
 * an AuthResult2.
 */
package auth2

sealed class AuthStep(
    private val email : String
) : AuthResult2 {

    /**
     * Only this step carries a sid as well as the email.
     */
    data class Password(private val email: String, val sid: String) : AuthStep(email) {

    }
    data class AccountWithPhoneAuth(val email: String) : AuthStep(email) {

    }

    data class AccountAlreadyBindToCurrentVkId(val email: String) : AuthStep(email) {

    }

    data class AccountWith2Fa (val email: String) : AuthStep(email) {

    }

}
