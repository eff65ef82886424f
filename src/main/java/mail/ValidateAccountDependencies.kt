/*
 * Bundles the phone-validation API, an optional response mapper and the mail account-validation
 * API, and hands each back unchanged through its own getter.
 */
package mail

import com.vk.auth.AuthApiV1
import com.vk.mail.auth.impl.core.data.validation.account.ValidateAccountResponseMapper
import com.vk.mail.auth.validateaccount.MailValidateAccountApi

class ValidateAccountDependencies(
    private val validatePhoneHelper: AuthApiV1,
    private val customMapper: ValidateAccountResponseMapper?,
    private val mailValidateAccountDataProvider: MailValidateAccountApi,
) {

    /**
     * Null when no custom mapper was passed in.
     */
    fun getCustomMapper(): ValidateAccountResponseMapper? = customMapper

    fun getMailValidateAccountDataProvider(): MailValidateAccountApi = mailValidateAccountDataProvider

    fun getValidatePhoneHelper(): AuthApiV1 = validatePhoneHelper
}
