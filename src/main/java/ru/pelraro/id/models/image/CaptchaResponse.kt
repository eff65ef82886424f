/*
 * Pairs a captcha image file with the id that identifies it.
 */
package ru.pelraro.id.models.image

import java.io.File

data class CaptchaResponse(
    val file: File,
    val captchaId: String
)
