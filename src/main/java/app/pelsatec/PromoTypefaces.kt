/*
 * Turns a font-type string into a TextTypefaceConfig that pairs a TextStyle with an Android
 * Typeface. forFontType runs parseTextStyle and then resolveTypeface, so an unknown string fails
 * before any typeface is created.
 */
package app.pelsatec

import android.graphics.Typeface

import billing.promo.config.TextTypefaceConfig

import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.Font
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextStyle

object PromoTypefaces {

    @JvmStatic
    fun forFontType(fontType: String): TextTypefaceConfig {
        val textStyle = parseTextStyle(fontType)
        val typeface = resolveTypeface(textStyle)
        return TextTypefaceConfig(textStyle, typeface)
    }

    @JvmStatic
    fun parseTextStyle(value: String): TextStyle = when (value) {
        "regular" -> TextStyle.NORMAL
        "medium" -> TextStyle.MEDIUM
        "bold" -> TextStyle.BOLD
        else -> throw IllegalArgumentException()
    }

    @JvmStatic
    fun resolveTypeface(textStyle: TextStyle): Typeface =
        when (Font.VkSansRoman) {
            Font.Roboto -> when (textStyle) {
                TextStyle.NORMAL -> Typeface.create("sans-serif", Typeface.NORMAL)
                TextStyle.MEDIUM -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
                TextStyle.BOLD -> Typeface.create("sans-serif", Typeface.BOLD)
            }

            Font.VkSansRoman -> when (textStyle) {
                TextStyle.NORMAL -> Typeface.create("vk_sans_display_regular", Typeface.NORMAL)
                TextStyle.MEDIUM -> Typeface.create("vk_sans_display_medium", Typeface.NORMAL)
                TextStyle.BOLD -> Typeface.create("vk_sans_display_bold", Typeface.BOLD)
            }

            else -> throw IllegalArgumentException()
        }
}
