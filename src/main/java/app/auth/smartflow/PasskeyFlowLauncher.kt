/*
 * Opens the passkey check screen for a validated account. It needs a session id, maps the returned
 * flow list to a passkey alternative, reports the passwordless service, and then hands a
 * PasskeyCheckInfo to the navigator.
 */
package app.auth.smartflow

import app.util.AuthLogger
import com.vk.auth.internal.d_2
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.passkey.PasskeyAlternative
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.passkey.web.PasskeyWebAuthScreen
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse

internal class PasskeyFlowLauncher(
    private val router: ScreenNavigator
) {
    internal fun openPasskey(
        login: String,
        sid: String?,
        flows: List<VkAuthValidateAccountResponse.ValidateAccountFlow>,
        isLoginPhone: Boolean
    ) {
        // Without a sid nothing is reported or opened; the call only logs and returns.
        if (sid == null) {
            AuthLogger.log("Sid is null in passkey flow")
            return
        }

        // The list is compared by equality against each companion list in order. Two of them map
        // to PHONE, and any list that matches none falls back to RESTORE.
        val alternative = when (flows) {
            VkAuthValidateAccountResponse.ValidateAccountFlow.Companion.b() -> PasskeyAlternative.PASSWORD_ONLY
            VkAuthValidateAccountResponse.ValidateAccountFlow.Companion.d() -> PasskeyAlternative.PHONE
            VkAuthValidateAccountResponse.ValidateAccountFlow.Companion.a() -> PasskeyAlternative.PASSWORD
            VkAuthValidateAccountResponse.ValidateAccountFlow.Companion.c() -> PasskeyAlternative.PHONE
            else -> PasskeyAlternative.RESTORE
        }

        d_2.a.s().b(VkClientLibverifyInfo.Service.PASSWORDLESS)
        // fromUniqueFactor gets true only in the RESTORE fallback case.
        router.openPasskeyCheck(
            PasskeyCheckInfo(
                login,
                sid,
                alternative,
                PasskeyWebAuthScreen.fromUniqueFactor(alternative == PasskeyAlternative.RESTORE),
                isLoginPhone
            )
        )
    }
}
