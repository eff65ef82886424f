package captchamodel

import android.graphics.Bitmap

/** A loaded captcha picture with its session cookie, or the text of the error that stopped it. */
sealed class PikachuCaptchaResult {

    data class Success(val bitmap: Bitmap, val cookie: String) : PikachuCaptchaResult()

    data class Error(val message: String) : PikachuCaptchaResult()
}
