/*
 * Implements the repository on top of EmailApi, awaiting its Rx results from coroutines. Token
 * requests first revalidate account data to obtain a code challenge, then start email auth.
 * Failures are folded into SilentTokenResult instead of being thrown. The account list is fetched
 * as bound emails and passed through AccountMapper.
 */
package com.vk.mail.auth.impl.feature.mail.dividing.data

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.MailAccounts
import com.vk.mail.auth.validateaccount.MailValidateAccountApi
import com.vk.superapp.api.contract.EmailApi
import kotlinx.coroutines.rx3.await
import auth.token5.MailSilentToken
import auth.token5.SilentTokenResult

class MailAccountsRepositoryImpl(
    private val api: EmailApi,
    private val mailValidateAccountDataProvider: MailValidateAccountApi,
    private val accountMapper: AccountMapper,
) : MailAccountsRepository {

    override suspend fun getJalsaVelToken(email: String?, redirectDomain: String?, sid: String?): SilentTokenResult {
        // If revalidate returns null, both codeChallenge and codeChallengeMethod are sent as null.
        val data = mailValidateAccountDataProvider.revalidate()

        return try {
            // await suspends until the Rx call finishes and rethrows its error, so the catch below
            // sees API failures.
            val startAuth = api.startEmailAuth(
                email = email,
                redirectDomain = redirectDomain,
                codeChallenge = data?.codeChallenge,
                codeChallengeMethod = data?.codeChallengeMethod,
                sid = sid
            ).await()
            // Only silentToken and uuid are kept from the start-auth response.
            SilentTokenResult.MailAuthSuccess(
                data = MailSilentToken(
                    silentToken = startAuth.silentToken,
                    uuid = startAuth.uuid
                )
            )
        } catch (e: Throwable) {
            // API error code 1183 is reported as an empty result instead of a failure
            if (e is VKApiExecutionException && e.x() == 1183) {
                SilentTokenResult.MailAuthEmpty
            } else {
                // Every other error is wrapped rather than rethrown, so callers branch on the
                // result type.
                SilentTokenResult.MailAuthFailure(e)
            }
        }
    }

    /**
     * Errors from the request or from mapping are not caught here and propagate to the caller.
     */
    override suspend fun getMailAccListByVkid(): MailAccounts {
        return accountMapper.toMailAccounts(
            api.getBoundEmails()
                .await()
        )
    }

    companion object
}
