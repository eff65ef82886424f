/*
 * Supplies the mail account repository, a MailAccountsRepositoryImpl built from the email API, the
 * account validation provider and an AccountMapper, each through ServiceScope's singleton
 * delegate.
 */
package app.di4

import app.di.ServiceScope
import app.di.SingletonHolder
import com.vk.mail.auth.impl.feature.mail.dividing.data.AccountMapper
import com.vk.mail.auth.impl.feature.mail.dividing.data.MailAccountsRepository
import com.vk.mail.auth.impl.feature.mail.dividing.data.MailAccountsRepositoryImpl
import com.vk.mail.auth.validateaccount.MailValidateAccountApi
import com.vk.superapp.api.contract.EmailApi

class MailAccountsModule(
    singletonHolder: SingletonHolder,
    mailValidateAccountDataProvider: MailValidateAccountApi,
    vkidMail: EmailApi
) : ServiceScope(singletonHolder) {

    /**
     * Exposed as the MailAccountsRepository interface; its builder reads mailAccountMapper,
     * declared below, so the block must not run before that delegate exists.
     */
    val mailAccountsRepository: MailAccountsRepository by singleton {
        MailAccountsRepositoryImpl(
            api = vkidMail,
            mailValidateAccountDataProvider = mailValidateAccountDataProvider,
            accountMapper = mailAccountMapper
        )
    }

    private val mailAccountMapper by singleton { AccountMapper() }
}
