/*
 * Models a sign-in flow as a closed set of states: Initial, Done, and Step subclasses that each
 * carry the data one stage needs. Being sealed, a when over these states can cover every case
 * without an else branch.
 */
package app.auth.check

import ru.pelraro.authorizationsdk.feature.login.domain.phone.model.PhoneAuthService

sealed class AuthState2 {
    object Initial : AuthState2()
    object Done : AuthState2()
    sealed class Step : AuthState2() {
        data class CheckPhoneCode(val cookie: AuthTokens, val libverifySession: String, val phone: String, val phoneInfo: AuthUserInfo, val sendSmsStatus: SendSmsStatus2, val waitCall: WaitCallStatus2?, val service: PhoneAuthService) : Step()
        /**
         * Cookie and user info are private, so callers can read only the phone and credentials,
         * yet equals still compares all four.
         */
        data class Ready(private val cookie: AuthTokens, val phone: String,  private val userInfo: AuthUserInfo, val authResp: CredentialHolder) : Step()
        data class SelectAccount(val cookie: AuthTokens, val phone: String, val checkPhoneCode: CheckPhoneCodeResponse, val phoneInfo: AuthUserInfo) : Step()
        data class CheckEmailCode(val cookie: String, val actToken: String, val phone: String, val emailId: Int, val phoneInfo: AuthUserInfo, val sendEmailResponse: EmailCodeInfo) : Step()
        data class CreateCloud(val cookie: AuthTokens, val phone: String, val userInfo: AuthUserInfo) : Step()
        data class GotoEmailAuth(val selectAccount: SelectAccount) : Step()
        object Reset : Step()
    }
}
