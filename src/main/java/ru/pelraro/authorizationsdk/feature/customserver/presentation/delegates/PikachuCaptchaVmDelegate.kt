/*
 * Fetches captcha images through a CaptchaFetcher on a scope bound to the given dispatcher.
 * needNewCaptchaCode raises loading and fetches. On success it publishes the bitmap as an
 * ImageBitmap and stores the cookie; on error it passes the message to the listener set earlier.
 * Loading then drops back to false. The code and visibility flags are plain setters, and
 * cancelScope stops later fetches from running.
 */
package ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import captchamodel.PikachuCaptchaResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import captcha.CaptchaFetcher

internal class PikachuCaptchaVmDelegate(
    ioDispatcher: CoroutineDispatcher,
    private val getPikachuCaptchaUseCase: CaptchaFetcher,
): PikachuCaptchaVm {

    private val scope = CoroutineScope(ioDispatcher)
    private var errorListener: ((String) -> Unit)? = null

    override val needShow = MutableStateFlow(false)
    override val loading = MutableStateFlow(false)
    override val captchaImage: MutableStateFlow<ImageBitmap?> = MutableStateFlow(null)
    override val captchaCode = MutableStateFlow("")
    /**
     * Holds the cookie from the last successful fetch; an error leaves the earlier value in place.
     */
    var cookie: String? = null

    private suspend fun loadNewCaptcha() {
        when (val result = getPikachuCaptchaUseCase.fetchCaptcha()) {
            is PikachuCaptchaResult.Success -> {
                setCaptchaBitmap(result.bitmap)
                cookie = result.cookie
            }

            is PikachuCaptchaResult.Error -> {
                // With no listener set, the message is dropped and the earlier image stays shown.
                errorListener?.invoke(result.message)
            }
        }
    }

    private fun setCaptchaBitmap(newCaptcha: Bitmap) {
        captchaImage.value = newCaptcha.asImageBitmap()
    }

    override fun setCaptchaCode(newCaptchaCode: String) {
        captchaCode.value = newCaptchaCode
    }

    fun cancelScope() {
        scope.cancel()
    }

    override fun needNewCaptchaCode() {
        scope.launch {
            loading.emit(true)
            loadNewCaptcha()
            loading.value = false
        }
    }

    fun setErrorListener(listener: (String) -> Unit) {
        errorListener = listener
    }

    fun setNeedShow(isNeedShow: Boolean) {
        needShow.value = isNeedShow
    }
}
