/*
 * Logs a user in with a silent token and turns every outcome the exchange returns into an
 * AuthFlowResult. It builds a fresh VkAuthState, adds a passwordless verification token when one
 * is available, and passes the state to exchangeSilentToken. On a success or a JalsaVel-required
 * outcome, the user's block status is checked first when an email is given, and this check can end
 * the flow early. After that, a success goes straight to finishing. The JalsaVel branch goes
 * through handleJalsaVelNeeded, notifies jalsaVelLib, and then finishes.
 */
package com.vk.mail.auth.impl.core.domain.auth

import app.auth.result.AuthEvent
import app.auth.result.AuthOutcome
import app.auth.result.AuthStatus
import app.mail.blockstatus.MailUserBlockStatusSuspendSource
import auth.callback.AuthResultHandler
import auth.callback.JalsaVelExceptionHandler
import auth.callback.JalsaVelProvider
import auth.callback.VerificationTokenProvider
import auth.silent3.JalsaVelCallbacks
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import kotlin.coroutines.cancellation.CancellationException

internal class AuthBySilentTokenUseCaseImpl(
    private val userBlockStatusUseCase: MailUserBlockStatusSuspendSource,
    private val silentTokenAuthRepository: JalsaVelProvider,
    private val silentTokenExchangeRepository: JalsaVelExceptionHandler,
    private val finishAuthRepository: AuthResultHandler,
    private val libverifySessionRepository: VerificationTokenProvider,
    private val jalsaVelLib: JalsaVelCallbacks,
) : SilentTokenAuthUseCase {

    override suspend fun invoke(parameters: SilentTokenAuthUseCase.AuthParams): AuthFlowResult {
        val superappLibConfig: VkAuthState = VkAuthState.create()
        val phoneVerificationToken =
            libverifySessionRepository.fetchVerificationToken(VkClientLibverifyInfo.Service.PASSWORDLESS)
        // The verification token is optional; when it is null the exchange still runs, just
        // without a libverify sid on the state.
        if (phoneVerificationToken != null) {
            superappLibConfig.setLibverifySid(phoneVerificationToken)
        }

        return when (val silentTokenAuthResult = silentTokenAuthRepository.exchangeSilentToken(
            authState = superappLibConfig,
            silentToken = parameters.silentToken,
            uuid = parameters.uuid
        )) {
            is AuthOutcome.AuthSuccess -> {
                // This runs after a successful exchange but before handleAuthResult, so a blocked
                // user never reaches finishing. A null email skips the check entirely. A non-null
                // result returns from invoke itself, not only from this branch.
                if (parameters.email != null) {
                    checkUserBlockStatus(
                        parameters.email,
                        parameters.silentToken,
                        parameters.uuid
                    )?.let { return it }
                }

                proceedWithAuthFinishing(
                    vkAuthResult = silentTokenAuthResult.authResult,
                    metaInfo = parameters.authMetaInfo,
                )
            }
            is AuthOutcome.JalsaVelRequired -> {
                // This is the same block check, placed before handleJalsaVelNeeded so a blocked
                // user never reaches the JalsaVel step.
                if (parameters.email != null) {
                    checkUserBlockStatus(
                        parameters.email,
                        parameters.silentToken,
                        parameters.uuid
                    )?.let { return it }
                }

                proceedWithSilentTokenExchange(
                    silentTokenAuthResult.needJalsaVelException,
                    parameters.authMetaInfo,
                )
            }
            is AuthOutcome.AuthFailure -> {
                // A failed exchange skips the block check and passes its throwable through
                // unchanged.
                AuthFlowResult.Failure(
                    throwable = silentTokenAuthResult.throwable,
                )
            }
        }
    }

    private suspend fun proceedWithAuthFinishing(
        vkAuthResult: AuthResult,
        metaInfo: VkAuthMetaInfo,
    ): AuthFlowResult {
        // Each finishing event maps one to one: SuccessEvent becomes Success and ErrorEvent
        // becomes Failure.
        return when (val authFinishingResult = finishAuthRepository.handleAuthResult(vkAuthResult, metaInfo)) {
            is AuthEvent.SuccessEvent -> {
                AuthFlowResult.Success(
                    authResult = authFinishingResult.authResult
                )
            }
            is AuthEvent.ErrorEvent -> {
                AuthFlowResult.Failure(authFinishingResult.throwable)
            }
        }
    }

    private suspend fun proceedWithSilentTokenExchange(
        needJalsaVelException: AuthException.NeedJalsaVelException,
        metaInfo: VkAuthMetaInfo,
    ): AuthFlowResult {
        // Only this branch can produce AuthResultData. Every other error path in this class yields
        // Failure.
        return when (val authorizedStatus = silentTokenExchangeRepository.handleJalsaVelNeeded(
            exception = needJalsaVelException,
            authMetaInfo = metaInfo
        )) {
            is AuthStatus.Authorized -> {
                // The silent token and uuid are taken from the exception, not from the caller's
                // parameters. They are reported only once authorization has succeeded, and before
                // finishing starts.
                jalsaVelLib.notifySilentToken(
                    needJalsaVelException.silentToken,
                    needJalsaVelException.silentTokenUuid
                )

                proceedWithAuthFinishing(
                    vkAuthResult = authorizedStatus.authResult,
                    metaInfo = metaInfo,
                )
            }
            is AuthStatus.AuthError -> {
                // An AuthError carries display details and whether the silent token was consumed,
                // so it is returned as AuthResultData rather than Failure.
                AuthFlowResult.AuthResultData(
                    silentTokenWasUsed = authorizedStatus.silentTokenWasUsed,
                    errorTitleResId = authorizedStatus.errorTitleResId,
                    message = authorizedStatus.message,
                    cause = authorizedStatus.cause,
                )
            }
        }
    }

    // Returns null when the user is not blocked and authorization may go on.
    private suspend fun checkUserBlockStatus(
        email: String,
        silentToken: String,
        uuid: String,
    ): AuthFlowResult? {
        return try {
            val blockInfo = userBlockStatusUseCase.fetchBlockedStatus(
                email = email,
                silentToken = silentToken,
                silentTokenUuid = uuid
            )

            // NORMAL yields null so authorization continues, and BLOCKED yields Blocked. Any other
            // status stops the flow as a Failure whose message names that status.
            when (blockInfo) {
                MailUserBlockedStatus.NORMAL -> null

                MailUserBlockedStatus.BLOCKED -> AuthFlowResult.Blocked(email)

                else -> AuthFlowResult.Failure(IllegalStateException("block status is $blockInfo"))
            }

        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine can stop, instead of being turned into a
            // Failure. This catch must stay ahead of the Throwable catch.
            throw e
        } catch (t: Throwable) {
            // Any other error from the status fetch aborts authorization as a Failure; the flow
            // does not treat the user as unblocked.
            AuthFlowResult.Failure(t)
        }
    }
}
