package com.vk.auth.validation

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.core.api.models.ApiAnswer

/** Where the phone validation goes next: entering a number or entering the code sent to it. */
sealed class VkValidateRouterInfo {

    abstract val fullscreen: Boolean

    data class EnterPhone(
        val phone: String,
        override val fullscreen: Boolean,
        val isAuth: Boolean,
    ) : VkValidateRouterInfo()

    class EnterSmsCode(
        val validationSid: String,
        override val fullscreen: Boolean = false,
        val isAuth: Boolean = false,
        val validatePhoneResult: VkAuthValidatePhoneResult? = null,
        knownPhoneNumber: String? = null,
        phone: String? = null,
        val showHint: Boolean = true,
        val isLogin: Boolean = false,
        val openedFromLanding: Boolean = false,
        val codeStateApiResponse: ApiAnswer? = null,
    ) : VkValidateRouterInfo() {

        val phone: String? = phone ?: knownPhoneNumber ?: validatePhoneResult?.phoneMask

        /** The session the code was requested in. */
        val code: String get() = validatePhoneResult?.sid ?: validationSid
    }
}
