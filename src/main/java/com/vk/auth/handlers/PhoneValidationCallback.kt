/*
 * Continues a login after phone validation reports back through AuthLib callbacks. Each event
 * first removes this callback, then builds a login Observable and hands it to customAuthAction
 * instead of subscribing itself. An Internal result logs in with a new state built from the
 * validation sid and hash. A Public result, or a LATER or UNLINK failure, logs in silently with
 * info built from validationInfo. Other outcomes start no login, and only the failure path calls
 * onError.
 */
package com.vk.auth.handlers

import android.content.Context
import com.vk.auth.AuthFlow
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.jalsavel.JalsaVelInfoUtils
import com.vk.superapp.api.dto.auth.VkCheckSilentTokenStep
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.ApiAnswer
import io.reactivex.rxjava3.core.Observable

class PhoneValidationCallback(
    private val context: Context,
    private val authMetaInfo: VkAuthMetaInfo,
    private val validationInfo: ApiAnswer.ValidationInfo?,
    private val authState: VkAuthState,
    private val customAuthAction: (Observable<AuthResult>) -> Unit,
    private val onError: () -> Unit
) : AuthFlowCallbacks {

    override fun onPhoneValidated(result: VkPhoneValidationCompleteResult) {
        AuthLib.removeCallback(this)
        val observable: Observable<AuthResult> = when(result) {
            is VkPhoneValidationCompleteResult.Internal -> {
                val validatedState = VkAuthState.fromPhoneValidation(
                    sid = result.sid,
                    validationHash = result.hash
                ).also {
                    // Additional data from the original state is carried into the validated state.
                    it.additionalData.addAll(authState.additionalData)
                }
                AuthFlow.loginWithAuthState(
                    context = context,
                    authState = validatedState,
                    authMetaInfo = authMetaInfo
                )
            }
            is VkPhoneValidationCompleteResult.Public -> {
                // Without validationInfo a Public result just returns: no login starts and onError
                // is not called.
                val data = validationInfo ?: return
                val jalsaVelInfo = JalsaVelInfoUtils.createJalsaVelInfo(
                    token = data.token,
                    uuid = data.uuid,
                    trackingHash = data.trackingHash,
                    externalService = authMetaInfo.externalOauthService
                )
                AuthFlow.loginWithSilentInfo(
                    context = context,
                    authState = authState,
                    silentUser = jalsaVelInfo,
                    authMetaInfo = authMetaInfo
                )
            }
            else -> return
        }
        customAuthAction(observable)
    }

    override fun onPhoneValidationFailed(reason: VkPhoneValidationErrorReason) {
        AuthLib.removeCallback(this)
        val data = validationInfo
        // Only LATER or UNLINK with validationInfo present continue the login; any other reason,
        // or missing info, goes to onError.
        if (data != null && (reason == VkPhoneValidationErrorReason.LATER || reason == VkPhoneValidationErrorReason.UNLINK)) {
            // The step is applied to the original state, which is then passed to
            // loginWithSilentInfo.
            authState.applyCheckSilentTokenStep(VkCheckSilentTokenStep.PHONE_VALIDATION)
            val jalsaVelInfo = JalsaVelInfoUtils.createJalsaVelInfo(
                token = data.token,
                uuid = data.uuid,
                trackingHash = data.trackingHash,
                externalService = authMetaInfo.externalOauthService
            )
            customAuthAction(
                AuthFlow.loginWithSilentInfo(
                    context = context,
                    authState = authState,
                    silentUser = jalsaVelInfo,
                    authMetaInfo = authMetaInfo
                )
            )
        } else {
            onError()
        }
    }
}
