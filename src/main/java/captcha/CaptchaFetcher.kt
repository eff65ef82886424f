/*
 * Thin wrapper that loads a captcha by suspending on the repository and returning its result
 * unchanged.
 */
package captcha

import captchamodel.PikachuCaptchaResult
import ru.pelraro.authorizationsdk.data.pikachucaptcha.PikachuCaptchaRepository

class CaptchaFetcher(
        private val pikachuCaptchaRepository: PikachuCaptchaRepository
) {
    suspend fun fetchCaptcha(): PikachuCaptchaResult {
        return pikachuCaptchaRepository.loadCaptcha()
    }
}
