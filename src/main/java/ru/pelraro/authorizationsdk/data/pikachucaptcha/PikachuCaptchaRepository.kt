package ru.pelraro.authorizationsdk.data.pikachucaptcha

import android.graphics.BitmapFactory
import captchamodel.PikachuCaptchaResult
import kotlinx.coroutines.CancellationException
import ru.pelraro.android_utils.wrapper.Resources
import strings.StringIds

/**
 * Loads a captcha image with its session cookie. Any failure, an empty body or an undecodable
 * image becomes an error with the common error text.
 */
class PikachuCaptchaRepository(
    private val resources: Resources,
    private val captchaApi: CaptchaApi,
) {

    suspend fun loadCaptcha(): PikachuCaptchaResult {
        return try {
            val response = captchaApi.loadCaptcha("")
            val bytes = response.body()?.bytes()
            val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            if (!response.isSuccessful || bitmap == null) {
                PikachuCaptchaResult.Error(resources.getString(StringIds.commonError))
            } else {
                val cookie = response.headers().values("Set-Cookie")
                    .joinToString("; ") { it.substringBefore(';') }
                PikachuCaptchaResult.Success(bitmap, cookie)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            PikachuCaptchaResult.Error(e.message ?: resources.getString(StringIds.commonError))
        }
    }
}
