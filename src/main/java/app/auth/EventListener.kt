package app.auth

import ru.pelraro.ludvig_captcha.utils.ludochka.CaptchaResult

/**
 * Receives each captcha result from the antibot.
 */
fun interface EventListener {
    /**
     * Слушатель для получения событий от Антибота
     */
    fun onEvent(event: CaptchaResult)
}
