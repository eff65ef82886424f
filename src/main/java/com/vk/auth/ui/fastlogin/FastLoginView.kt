/*
 * Declares the fast-login view contract on top of ValidationView. It has one call to switch to
 * alternative auth with a bundle of settings, and one to prefill a phone number.
 */
package com.vk.auth.ui.fastlogin

import android.os.Bundle
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.validation.ValidationView

internal interface FastLoginView : ValidationView {
    fun showAlternativeAuth(data: AlternativeAuthData)
    fun prefillPhone(preFillCountry: Country?, preFillPhoneWithoutCode: String)

    /**
     * Every field has a default, so callers pass only what differs. External services default to
     * an empty list, messenger verification to available, and the rest to null or false.
     */
    data class AlternativeAuthData(
        val secondaryAuth: VkOAuthService? = null,
        val externalServices: List<VkOAuthService> = listOf(),
        val preFillCountry: Country? = null,
        val preFillPhoneWithoutCode: String? = null,
        val validatePhoneSid: String? = null,
        val authMetaInfo: VkAuthMetaInfo? = null,
        val isEmailAndPhoneAvailable: Boolean = false,
        val loginSource: String? = null,
        val removeVkcLogo: Boolean = false,
        val isHeaderHide: Boolean = false,
        val payload: Bundle? = null,
        val sat: String? = null,
        val maxMessengerVerificationAvailable: Boolean = true,
        val isServiceRegistration: Boolean = false,
    )
}
