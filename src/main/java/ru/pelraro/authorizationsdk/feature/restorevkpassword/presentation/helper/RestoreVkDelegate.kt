/*
 * Runs the VK mail-restore flow for an activity and translates its outcomes into the SDK's own
 * result types. startRestore may first install a token listener on CredentialsExchanger. It then
 * builds VkMailRestore with two callbacks that pass raw results through the mapping functions to
 * the caller's lambdas. When the VK side hands over a silent token, the listener clears existing
 * sessions and exchanges the token synchronously through ExternalTokenExchanger.
 */
package ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper

import androidx.fragment.app.FragmentActivity
import com.vk.auth.main.JalsaVelProvider.JalsaVelResult
import com.vk.emailforwarding.VkMailRestore
import com.vk.emailforwarding.d_2
import auth.config.VkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger.TokenExchanger.ExchangeResult
import ru.pelraro.social_auth.domain.AuthResult
import ru.pelraro.social_auth.domain.RestoreVkidResult
import ru.pelraro.social_auth.domain.VkEmailForwardingResult
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchanger
import ru.pelraro.social_auth.presentation.SocialAuthSdk
import ru.pelraro.social_auth.utils.substringSafe
import ru.pelraro.util.log.InternalLogger
import vkauth.VkAuthFlags
import vkauth.VkAuthHelper

internal class RestoreVkDelegate(
    private val config: VkConfig,
    private val externalTokenExchanger: ExternalTokenExchanger,
    baseLogger: InternalLogger
) {

    private val logger: InternalLogger = baseLogger.createLogger("RestoreVkUseCase")

    companion object

    /**
     * Очищаем SocialAuthSdk сессию и SDK CredentialsExchanger
     */
    fun clearSessions() {
        SocialAuthSdk.clearSession()
        CredentialsExchanger.reset()
    }

    fun startRestore(
        emailForRestore: String?,
        activity: FragmentActivity,
        result: (RestoreVkidResult) -> Unit,
        emailForwardingResult: (VkEmailForwardingResult) -> Unit,
        flags: VkAuthFlags
    ) {
        val isJalsaVelEnabled = flags.isJalsaVelEnabled
        // needsVkTokens combines four feature flags from the flags argument. Only this decision
        // uses that argument, while VkMailRestore takes its flags from config.restoreVkidFlags.
        val needsTokens = VkAuthHelper.needsVkTokens(
            isOneTapEnabled = flags.isVkConnectEnabled,
            isJalsaVelEnabled = isJalsaVelEnabled,
            isEmailForwardingEnabled = flags.isVkEmailForwardingEnabled,
            isMailPasswordEnabled = flags.isMailPasswordEnabled
        )
        // No listener is set here when tokens are not needed.
        if (needsTokens) {
            CredentialsExchanger.setListener(VkTokensListener())
        }

        // Email-forwarding outcomes reach emailForwardingResult and restore outcomes reach result,
        // each after mapping. emailForRestore is also captured so mapRestoreResult can use it for
        // cases that carry no email of their own.
        val helper = VkMailRestore(
            VkMailRestore.a_2(
                emailForRestore,
                activity,
                { forwardEmailResult(emailForwardingResult, it) },
                { forwardRestoreResult(result, emailForRestore, it) },
                config.restoreVkidFlags.isVkConnectEnabled,
                config.restoreVkidFlags.isVkEmailForwardingEnabled,
                config.restoreVkidFlags.isOneTapEnabled,
                config.restoreVkidFlags.isJalsaVelEnabled,
                true
            )
        )
        helper.c()
    }

    private fun forwardEmailResult(
        onResult: (VkEmailForwardingResult) -> Unit,
        result: d_2.a_2
    ) {
        val mapped = mapEmailForwardingResult(result)
        onResult(mapped)
    }

    private fun forwardRestoreResult(
        onResult: (RestoreVkidResult) -> Unit,
        emailForRestore: String?,
        result: VkMailRestore.Result
    ) {
        val mapped = mapRestoreResult(emailForRestore, result)
        onResult(mapped)
    }

    /**
     * Exhaustive over VkMailRestore.Result. A missing email on a case becomes an empty string,
     * except EmailChanged, which passes result.email unchanged, and Auth and OpenSwitchVkId, which
     * use the originally requested email.
     */
    private fun mapRestoreResult(
        emailForRestore: String?,
        result: VkMailRestore.Result
    ): RestoreVkidResult {
        return when (result) {
            is VkMailRestore.Result.OpenVkRestore -> {
                RestoreVkidResult.Ready(result.email.orEmpty())
            }

            VkMailRestore.Result.Cancel -> {
                RestoreVkidResult.Cancel
            }

            is VkMailRestore.Result.Error -> {
                // A null error message yields Error(null). Otherwise the message goes through
                // substringSafe(0, 20) before being reported.
                val trim = result.error.message?.substringSafe(0, 20)
                RestoreVkidResult.Error(trim)
            }

            is VkMailRestore.Result.OpenAuth -> {
                RestoreVkidResult.EmailChanged(result.email)
            }

            is VkMailRestore.Result.OpenMailRestore -> {
                RestoreVkidResult.OpenMailRestore(result.email.orEmpty(), isRebind = false)
            }

            VkMailRestore.Result.Auth -> {
                RestoreVkidResult.EmailForwardingChanged(emailForRestore)
            }

            VkMailRestore.Result.OpenSwitchVkId -> {
                // Same target type as OpenMailRestore but flagged as a rebind and built from the
                // requested email, which is empty when that email was null.
                RestoreVkidResult.OpenMailRestore(emailForRestore.orEmpty(), isRebind = true)
            }
        }
    }

    /**
     * Logs every raw result before mapping. The when has no else branch, so any new result subtype
     * must be handled here for this to compile.
     */
    private fun mapEmailForwardingResult(result: d_2.a_2): VkEmailForwardingResult {
        logger.d("VkEmailForwarding result=$result")

        return when (result) {
            d_2.a_2.a_3 -> {
                VkEmailForwardingResult.AuthenticatedBySession
            }

            d_2.a_2.b_2 -> {
                VkEmailForwardingResult.Cancelled
            }

            is d_2.a_2.c_2 -> {
                VkEmailForwardingResult.Failure(result.a())
            }

            d_2.a_2.e_2 -> {
                VkEmailForwardingResult.ValidationLaunched
            }

            is d_2.a_2.d_3 -> {
                // The case's own fields are not read, so callers always get a new GoToSecondStep.
                VkEmailForwardingResult.GoToPassword(AuthResult.GoToSecondStep())
            }
        }
    }

    /**
     * Declared inner so it can reach the delegate's externalTokenExchanger and logger.
     */
    private inner class VkTokensListener : CredentialsExchanger.TokenExchanger {

        override fun onVKIDSignIn(silentToken: String, uuid: String): ExchangeResult {
            // Clears existing SocialAuthSdk and CredentialsExchanger state before exchanging, the
            // same two calls clearSessions makes.
            SocialAuthSdk.clearSession()
            CredentialsExchanger.reset()
            // runBlocking holds the calling thread until the exchange finishes on Dispatchers.IO,
            // because this callback must return an ExchangeResult directly.
            val result = runBlocking(Dispatchers.IO) {
                externalTokenExchanger.exchangeToken(
                    silentToken = silentToken,
                    uuid = uuid
                )
            }
            return when (result) {
                is JalsaVelResult.JalsaVelSuccess -> {
                    logger.d("exchangeSilentToken() success")
                    // The numeric uid is converted to a string for ExchangeResult.Success.
                    ExchangeResult.Success(result.accessToken, result.uid.toString())
                }

                is JalsaVelResult.JalsaVelError -> {
                    logger.w("exchangeSilentToken() error = ${result.message}")
                    // Falls back to an empty string when the cause or its message is null.
                    // result.message is only logged.
                    ExchangeResult.Fail(result.cause?.message ?: "")
                }
            }
        }
    }
}
