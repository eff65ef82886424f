/*
 * Pairs each supported bitmap format name with its Glide decode format and Android bitmap config,
 * and looks both up by name.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.collage

import android.graphics.Bitmap
import com.bumptech.glide.load.DecodeFormat

enum class ConfigMapper(
    val text: String,
    val config: DecodeFormat,
    val bitmapConfig: Bitmap.Config
) {
    RGB_565("RGB_565", DecodeFormat.PREFER_RGB_565, Bitmap.Config.RGB_565),
    ARGB_8888("ARGB_8888", DecodeFormat.PREFER_ARGB_8888, Bitmap.Config.ARGB_8888);

    companion object {
        /**
         * Returns a (bitmap config, decode format) pair for an exact, case-sensitive name match,
         * or null for null or unknown text.
         */
        fun findByText(text: String?) =
            values().find {
                it.text == text
            }?.run {
                bitmapConfig to config
            }
    }
}
