/*
 * Gets a mail silent token as an RxJava Single. It revalidates the account, starts email auth with
 * the returned agToken and codeChallenge, and wraps the silent token and uuid in MailAuthSuccess.
 * mapError turns errors from any step into result values, so the Single emits a result instead of
 * failing.
 */
package com.vk.mail.auth.impl.di.silenttoken.data

import app.emailauth.EmailAuthSingleSource
import auth.token5.MailSilentToken
import auth.token5.SilentTokenResult
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.mail.auth.validateaccount.MailValidateAccountApi
import com.vk.superapp.api.contract.EmailApi
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle

internal class MailSilentTokenRxRepositoryImpl(
    private val vkidmail: EmailApi,
    private val mailValidateAccountDataProvider: MailValidateAccountApi
) : EmailAuthSingleSource {
    companion object;

    override fun authorize(
        email: String,
        redirectDomain: String,
        state: String?
    ): Single<SilentTokenResult> {
        return rxSingle {
            // A null accountData is accepted. agToken and codeChallenge are then sent as null.
            val accountData = mailValidateAccountDataProvider.revalidate()

            // await suspends inside rxSingle until the Rx call emits. Its error reaches
            // onErrorReturn.
            val authResult = vkidmail.startEmailAuth(
                login = email,
                redirectDomain = redirectDomain,
                agToken = accountData?.agToken,
                codeChallenge = accountData?.codeChallenge,
                state = state
            )
                .await()

            SilentTokenResult.MailAuthSuccess(
                MailSilentToken(
                    silentToken = authResult.silentToken,
                    uuid = authResult.uuid
                )
            )
        }.onErrorReturn {
            mapError(it)
        }
    }

    private fun mapError(exception: Throwable): SilentTokenResult {
        val executionException = exception as? VKApiExecutionException
        // VK API error code 1183 becomes MailAuthEmpty. Any other exception, including non-VK ones
        // whose cast gives null, becomes MailAuthFailure.
        if (executionException?.code == 1183) {
            return SilentTokenResult.MailAuthEmpty
        }
        return SilentTokenResult.MailAuthFailure(exception)
    }
}
