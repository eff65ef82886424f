/*
 * Describes a captcha screen's state as read-only flows: visibility, decoded image, loading flag
 * and typed code, plus actions to change them.
 */
package ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates

import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.flow.StateFlow

interface PikachuCaptchaVm {
    val needShow: StateFlow<Boolean>
    val captchaImage: StateFlow<ImageBitmap?>
    val loading: StateFlow<Boolean>
    val captchaCode: StateFlow<String>
    fun setCaptchaCode(newCaptchaCode: String)
    fun needNewCaptchaCode()
}
