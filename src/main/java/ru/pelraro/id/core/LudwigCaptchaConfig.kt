package ru.pelraro.id.core

import ludwig.LudwigAnalytics

/**
 * Captcha defaults on, DOM cache off; analytics is optional and null by default.
 */
data class LudwigCaptchaConfig(
    val isLudvigCaptchaEnabled: Boolean = true,
    val analytics: LudwigAnalytics? = null,
    val isLudvigDomCacheEnabled: Boolean = false,
) {
    val ludwigCaptchaEnabled: Boolean get() = isLudvigCaptchaEnabled

    /** The password screen asks the Ludwig captcha at sign-in while it is enabled. */
    val captchaOnLogin: Boolean get() = isLudvigCaptchaEnabled
}
