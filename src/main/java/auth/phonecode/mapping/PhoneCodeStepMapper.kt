/*
 * Turns an auth step into a CodeResult. Most steps are wrapped as they are, and Ready passes its
 * phone and auth response. Reset and CheckEmailCode throw IllegalArgumentException.
 */
package auth.phonecode.mapping

import app.auth.check.AuthState2 as AuthState
import auth.flow.CodeResult

fun AuthState.Step.mapStep(): CodeResult {
    return when (this) {
        is AuthState.Step.CheckPhoneCode -> CodeResult.NeedCode(this)
        is AuthState.Step.Ready -> CodeResult.AuthSuccess(phone, authResp)
        is AuthState.Step.SelectAccount -> CodeResult.SelectAccount(this)
        is AuthState.Step.CreateCloud -> CodeResult.CreateCloud(this)
        is AuthState.Step.GotoEmailAuth -> CodeResult.EmailAuth(this)
        AuthState.Step.Reset,
        is AuthState.Step.CheckEmailCode,
        -> throw IllegalArgumentException("Unsupported phone-code step: $this")
    }
}
