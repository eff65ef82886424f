/*
 * Builds the email auth source: a silent-token repository over the email API and account
 * validation, wrapped in a redirect repository that create returns.
 */
package mail.auth.silenttoken

import com.vk.mail.auth.impl.di.silenttoken.data.MailSilentTokenRxRepositoryImpl
import com.vk.mail.auth.validateaccount.MailValidateAccountApi
import com.vk.superapp.api.contract.EmailApi
import app.emailauth.EmailAuthObservableSource
import redirect.MailRedirectRepositoryImpl

public class MailSilentTokenFactory(
    private val vkidMail: EmailApi,
    private val mailValidateAccountDataProvider: MailValidateAccountApi
) : EmailAuthObservableSource.EmailAuthSourceFactory {

    /**
     * Each call builds a new repository pair; nothing is cached between calls.
     */
    override fun create(): EmailAuthObservableSource {
        val mailSilentTokenRxRepository = MailSilentTokenRxRepositoryImpl(
            vkidMail,
            mailValidateAccountDataProvider
        )

        return MailRedirectRepositoryImpl(mailSilentTokenRxRepository)
    }
}
