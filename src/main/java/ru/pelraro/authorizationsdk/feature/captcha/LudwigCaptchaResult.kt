package ru.pelraro.authorizationsdk.feature.captcha

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Results of the Ludwig captcha screen. */
sealed class LudwigCaptchaResult : Parcelable {

    @Parcelize
    data object CaptchaDone : LudwigCaptchaResult()

    @Parcelize
    data object BackClick : LudwigCaptchaResult()

    @Parcelize
    data class Error(val error: String) : LudwigCaptchaResult()
}
