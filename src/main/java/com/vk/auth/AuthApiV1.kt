package com.vk.auth

import com.vk.auth.main.AuthNavigator
import com.vk.auth.passkey.PasskeyCheckInfo
import com.vk.auth.validation.PhoneValidationRouter
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.bridges.SuperappBridges
import io.reactivex.rxjava3.core.Observable

/**
 * Phone validation of the sign-in screens: one request form for every caller, sent through the
 * superapp auth API.
 */
object AuthApiV1 {

    /**
     * What one phone validation asks for. The libverify, push, email and passkey flags go to the
     * server; the others tell the calling screen how the request was made.
     */
    data class ValidatePhoneParams(
        val sid: String? = null,
        val phone: String? = null,
        val validationSid: String? = null,
        val isAuth: Boolean = false,
        val useLibverify: Boolean = true,
        val isLogin: Boolean = false,
        val isAlternativeFlow: Boolean = false,
        val requireId: Boolean = false,
        val requireConfirmation: Boolean = false,
        val mayContainBanInfo: Boolean = false,
        val libverifyHash: String? = null,
        val isTokenRequired: Boolean = false,
        val shouldHandleVk: Boolean = false,
        val allowPush: Boolean = false,
        val allowEmail: Boolean = false,
        val allowPasskey: Boolean = false,
        /** A super app token standing for the account: the server takes the phone from it. */
        val silentToken: String? = null,
        val isDirect: Boolean = false,
    )

    /** Hooks run around one validation request. */
    class ValidatePhoneCallbacks(
        val onSuccess: (VkAuthValidatePhoneResult) -> Unit = {},
        val onError: (Throwable) -> Unit = {},
        val onShowLoading: () -> Unit = {},
        val onHideLoading: () -> Unit = {},
    )

    fun validatePhone(
        params: ValidatePhoneParams,
        callbacks: ValidatePhoneCallbacks = ValidatePhoneCallbacks()
    ): Observable<VkAuthValidatePhoneResult> =
        SuperappBridges.superappApi.getAuthApi()
            .validatePhone(
                params.sid,
                params.phone.orEmpty(),
                voice = false,
                libverifySupport = params.useLibverify,
                forceRemoveAccessToken = true,
                disablePartial = false,
                allowPush = params.allowPush,
                allowEmail = params.allowEmail,
                allowPasskey = params.allowPasskey,
                superAppToken = params.silentToken,
                allowSmsInbox = false
            )
            .doOnSubscribe { callbacks.onShowLoading() }
            .doFinally { callbacks.onHideLoading() }
            .doOnNext { callbacks.onSuccess(it) }
            .doOnError { callbacks.onError(it) }

    fun openPasskeyCheck(navigator: AuthNavigator, info: PasskeyCheckInfo) {
        navigator.openPasskeyCheck(info)
    }

    fun openValidation(router: PhoneValidationRouter, validationData: VkValidateRouterInfo) {
        router.openValidation(validationData)
    }
}
