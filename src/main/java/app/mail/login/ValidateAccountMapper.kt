/*
 * Turns a ValidateAccountResult into a mail-specific ValidationEvent, or null when no mail step
 * applies. Conditions are checked in a fixed order: a mail auth type, then mail 2FA, then gray
 * VKID for non-white accounts, then restore or blocked accounts. The first match wins, so a
 * response with both an authType and 2FA becomes MailAuth.
 */
package app.mail.login

import auth.phone.ValidationEvent
import auth2.AuthStep
import com.vk.mail.auth.impl.core.data.validation.account.ValidateAccountResponseMapper
import com.vk.mail.auth.impl.core.data.validation.account.datasource.ValidateAccountResult
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse

class ValidateAccountMapper : ValidateAccountResponseMapper {
    override fun mapResponse(login: String, response: ValidateAccountResult): ValidationEvent? {
        val isMail2Fa = response.mailFields.isMail2Fa
        val mailAuthType = response.mailFields.authType
        val isBlockedWithoutPhone =
            response.response.g()?.f() == VkAuthValidateAccountResponse.NextStep.VerificationMethod.PASSWORD
        return when {
            // Uses mailFields.login, not the login parameter, and passes redirectUrl through even
            // when null.
            mailAuthType != null -> ValidationEvent.ResultReceived(
                AuthStep.MailAuth(
                    response.mailFields.login,
                    mailAuthType,
                    response.mailFields.redirectUrl
                )
            )

            isMail2Fa -> ValidationEvent.ResultReceived(AuthStep.Mail2FaAuth(response.mailFields.login))
            // Only non-white VKID accounts reach this branch. needRestore is derived from d() and
            // may be false.
            !response.mailFields.isWhiteVkid && isBlockedWithoutPhone -> {
                // sid falls back to an empty string when h() returns null.
                ValidationEvent.ResultReceived(
                    AuthStep.GrayVkid(
                        login = login,
                        sid = response.response.h().orEmpty(),
                        showBindOffer = response.mailFields.showBindOffer,
                        needRestore = response.response.d() == VkAuthValidateAccountResponse.FlowName.RESTORE,
                        blockedWithoutPhone = response.response.g()
                            ?.f() == VkAuthValidateAccountResponse.NextStep.VerificationMethod.BLOCKED_WITHOUT_PHONE
                    )
                )
            }

            // White VKID accounts can also land here. needRestore is forced to true even when only
            // the BLOCKED_WITHOUT_PHONE condition matched.
            response.response.d() == VkAuthValidateAccountResponse.FlowName.RESTORE || response.response.g()
                ?.f() == VkAuthValidateAccountResponse.NextStep.VerificationMethod.BLOCKED_WITHOUT_PHONE -> {
                ValidationEvent.ResultReceived(
                    AuthStep.GrayVkid(
                        login = login,
                        sid = response.response.h().orEmpty(),
                        showBindOffer = response.mailFields.showBindOffer,
                        needRestore = true,
                        blockedWithoutPhone = response.response.g()
                            ?.f() == VkAuthValidateAccountResponse.NextStep.VerificationMethod.BLOCKED_WITHOUT_PHONE
                    )
                )
            }

            else -> null
        }
    }
}
