/*
 * Turns a CheckPresenterInfo into the actions of a phone confirmation screen, sends the confirm
 * request and applies its response. buildCallbacks wires router actions chosen by the info's
 * subtype. runPhoneConfirm builds the validatePhoneConfirm call from ConfirmPhoneArgs.
 * applyConfirmResponse then takes the resulting VkAuthConfirmResponse onward: sign up and
 * passwordless responses update the shared sign-up data holder and go to the flow controller,
 * while validation responses are posted as a success event. Services are fetched from
 * AuthLib.getComponent() on each call, and a failed lookup turns the dependent step into a no-op.
 */
package app.phoneconfirm

import app.phonevalidation.PhoneValidationEvents
import app.util.AuthLogger
import com.vk.auth.main.AfterBrivaZoVerificationWay
import com.vk.auth.main.AlignmentDefaults
import com.vk.auth.main.AuthFlowListener
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.restore.RestoreReason
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.states.CodeState
import com.vk.registration.funnels.FunnelFieldsBuilder
import com.vk.superapp.api.dto.auth.validatephoneconfirm.VkAuthConfirmResponse
import com.vk.superapp.bridges.SuperappBridges
import io.reactivex.rxjava3.core.Observable

class PhoneConfirmationHelper {

    companion object {
        /**
         * Routes the ok action: sign up reopens sign up, and validation opens code entry with the
         * given sid and the info's isAuth flag; other subtypes do nothing, as does a null router.
         */
        private fun handleOkClick(
            presenterInfo: CheckPresenterInfo,
            router: SignUpRouter?,
            sid: String
        ) {
            when (presenterInfo) {
                is CheckPresenterInfo.SignUp -> {
                    router?.openSignUp()
                }
                is CheckPresenterInfo.Validation -> {
                    router?.openCodeEntry(sid, presenterInfo.isAuth)
                }
                else -> {}
            }
        }

        /**
         * Routes the restore action: sign up opens restore with the phone marked as already used,
         * and validation opens support with isAuth and sid; other subtypes and a null router do
         * nothing.
         */
        private fun handleRestoreClick(
            info: CheckPresenterInfo,
            router: SignUpRouter?,
            sid: String
        ) {
            when (info) {
                is CheckPresenterInfo.SignUp -> {
                    router?.openRestore(RestoreReason.AlreadyUsedPhone(sid))
                }
                is CheckPresenterInfo.Validation -> {
                    router?.openSupport(AlignmentDefaults.Params(info.isAuth, sid))
                }
                else -> {}
            }
        }
    }

    fun buildCallbacks(sid: String, info: CheckPresenterInfo): ConfirmPhoneCallbacks {
        // The router is looked up once here and captured by both lambdas; if the component throws,
        // it is null and every click is silently dropped.
        val router = runCatching { AuthLib.getComponent().signUpRouter }.getOrNull()
        val onOkClickInternal = {
            handleOkClick(info, router, sid)
        }
        // This parameter shadows the outer sid, so restore uses the sid passed at click time, not
        // the one given to buildCallbacks.
        val onRestoreClick = { sid: String ->
            handleRestoreClick(info, router, sid)
        }
        // For sign up, only phone verification data yields a login; any other verification data,
        // and any other subtype, give null.
        val login = when (info) {
            is CheckPresenterInfo.SignUp -> (info.verificationData as? VerificationScreenData.Phone)?.login
            is CheckPresenterInfo.Validation -> info.phone
            else -> null
        }
        return ConfirmPhoneCallbacks(login, onOkClickInternal, onRestoreClick)
    }

    fun applyConfirmResponse(
        presenterInfo: CheckPresenterInfo,
        response: VkAuthConfirmResponse,
        authActionsDelegate: AuthFlowListener,
        codeState: CodeState?
    ) {
        // Both lookups happen before the subtype check, so a failure of either returns early for
        // every subtype, including validation, which uses neither.
        val signUpDataHolder = runCatching {
            AuthLib.getComponent().signUpDataHolder
        }.getOrNull() ?: return
        val flowController = runCatching {
            AuthLib.getComponent().signUpFlowController
        }.getOrNull() ?: return
        // Never reassigned, so sign up without afterBrivaZo always passes null as the way.
        var afterBrivaZoVerificationWay: AfterBrivaZoVerificationWay? = null
        when (presenterInfo) {
            is CheckPresenterInfo.SignUp -> {

                // Records which channel delivered the code in the auth meta info before the flow
                // controller runs; any other code state, including null, leaves it unchanged.
                when (codeState) {
                    is CodeState.MaxMessengerWait -> {
                        signUpDataHolder.updateAuthMetaInfo(
                            signUpDataHolder.authMetaInfo.copyWith(
                                authSource = JalsaVelSource.BY_MAX_MESSENGER
                            )
                        )
                    }
                    is CodeState.MaxCodeWait -> {
                        signUpDataHolder.updateAuthMetaInfo(
                            signUpDataHolder.authMetaInfo.copyWith(
                                authSource = JalsaVelSource.BY_MAX_CODE
                            )
                        )
                    }
                    else -> Unit
                }

                // The way is chosen only when afterBrivaZo is set: a PushWait state gives BY_PUSH,
                // and any other state or null gives BY_PHONE.
                flowController.onPhoneConfirmed(
                    presenterInfo.verificationData,
                    response,
                    authActionsDelegate,
                    if (presenterInfo.afterBrivaZo) {
                        if (codeState is CodeState.PushWait) {
                            AfterBrivaZoVerificationWay.BY_PUSH
                        } else {
                            AfterBrivaZoVerificationWay.BY_PHONE
                        }
                    } else {
                        afterBrivaZoVerificationWay
                    }
                )
                // Runs after onPhoneConfirmed, so the holder's login changes only once the flow
                // controller has been handed the response.
                signUpDataHolder.setLogin(presenterInfo.verificationData.login)
            }
            is CheckPresenterInfo.PasswordLessAuth -> {
                // Same mapping as sign up, plus email and ecosystem push; here PushWait sets the
                // auth source instead of choosing a way.
                when (codeState) {
                    is CodeState.EmailWait -> {
                        signUpDataHolder.updateAuthMetaInfo(
                            signUpDataHolder.authMetaInfo.copyWith(
                                authSource = JalsaVelSource.BY_EMAIL
                            )
                        )
                    }
                    is CodeState.PushWait -> {
                        signUpDataHolder.updateAuthMetaInfo(
                            signUpDataHolder.authMetaInfo.copyWith(
                                authSource = JalsaVelSource.BY_ECOSYSTEM_PUSH
                            )
                        )
                    }
                    is CodeState.MaxMessengerWait -> {
                        signUpDataHolder.updateAuthMetaInfo(
                            signUpDataHolder.authMetaInfo.copyWith(
                                authSource = JalsaVelSource.BY_MAX_MESSENGER
                            )
                        )
                    }
                    is CodeState.MaxCodeWait -> {
                        signUpDataHolder.updateAuthMetaInfo(
                            signUpDataHolder.authMetaInfo.copyWith(
                                authSource = JalsaVelSource.BY_MAX_CODE
                            )
                        )
                    }
                    else -> Unit
                }
                flowController.onPasswordLessConfirmed(presenterInfo.verificationData, response, authActionsDelegate)
                signUpDataHolder.setLogin(presenterInfo.verificationData.login)
            }
            is CheckPresenterInfo.Validation -> {
                // The hash decides the result kind: with sid "s" and hash "h" the result is
                // Internal(phone, "s", "h"), while a null hash gives Public(phone) and drops the
                // sid.
                val sid = response.sid
                val hash = response.hash
                val result = if (hash != null) {
                    VkPhoneValidationCompleteResult.Internal(presenterInfo.phone, sid, hash)
                } else {
                    VkPhoneValidationCompleteResult.Public(presenterInfo.phone)
                }
                val event = PhoneValidationPendingEvent.Success(result)
                // Goes to the shared PhoneValidationEvents instance; validation touches no data
                // holder or flow controller state.
                PhoneValidationEvents.instance.post(event)
            }
            else -> {}
        }
    }

    fun runPhoneConfirm(info: CheckPresenterInfo, confirmPhoneArgs: ConfirmPhoneArgs): Observable<VkAuthConfirmResponse> {
        AuthLogger.instance.log("PhoneConfirmationHelper runPhoneConfirm")
        // The throw happens on the call itself, before any Observable exists, so callers get a
        // plain exception rather than an error signal.
        if (info is CheckPresenterInfo.Auth) {
            throw IllegalStateException("This method should be used only for sign up, validation and passwordless")
        }
        // Only sign up and passwordless carry verification data with this flag; validation always
        // sends false.
        val isUseFlowWithoutPassword = if (info is CheckPresenterInfo.SignUp) {
            info.verificationData.useFlowWithoutPassword
        } else if (info is CheckPresenterInfo.PasswordLessAuth) {
            info.verificationData.useFlowWithoutPassword
        } else {
            false
        }
        // Sign up and passwordless always confirm as auth; validation follows its own flag
        val isAuth = if (info is CheckPresenterInfo.SignUp) {
            true
        } else if (info is CheckPresenterInfo.PasswordLessAuth) {
            true
        } else {
            if (info is CheckPresenterInfo.Validation) {
                info.isAuth
            } else {
                false
            }
        }
        // The argument fields pass through unchanged, except isCodeAutocomplete, which is sent as
        // trackCode; isAuth and the passwordless flag come from the info above.
        return FunnelFieldsBuilder.withFunnelFields(
            apiEntity = SuperappBridges.superappApi.authApi.validatePhoneConfirm(
                phone = confirmPhoneArgs.phone,
                sid = confirmPhoneArgs.sid,
                code = confirmPhoneArgs.code,
                token = confirmPhoneArgs.token,
                sessionId = confirmPhoneArgs.sessionId,
                isAuth = isAuth,
                isUseFlowWithoutPassword = isUseFlowWithoutPassword,
                trackCode = confirmPhoneArgs.isCodeAutocomplete,
                verificationType = confirmPhoneArgs.verificationType
            )
        )
    }
}
