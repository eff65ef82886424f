/*
 * Captcha screen states: loading, success, failure, or a retry with its attempt number and a
 * page-reload flag.
 */
package ru.pelraro.ludvig_captcha.presentation.captcha.common.webview.capcha

sealed class CaptchaState {
    object Loading : CaptchaState()
    object Success : CaptchaState()
    object Failure : CaptchaState()
    class Retry(val attemptNumber: Int, val needLoadPageAgain: Boolean) : CaptchaState()

}
