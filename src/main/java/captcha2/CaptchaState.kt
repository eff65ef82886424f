package captcha2

/**
 * Each result is reported at most once, because Done stops any further report to VKCaptcha.
 */
internal sealed interface CaptchaState {

    /**
     * Флоу завершен, результат уже передан в VKCaptcha.
     */
    object Done : CaptchaState

    /**
     * Диалог отображен, но результат еще не отправлен.
     */
    object Pending : CaptchaState

    /**
     * Нажата кнопка в диалоге, но результат еще не отправлен.
     */
    object Cancelled : CaptchaState
}
