/*
 * Supplies the div renderer with regular, medium, light and bold typefaces from the app's font
 * resources, calling getFont again on every property read.
 */
package ru.pelraro.cloud.evsanix

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import fonts.FontResources

class DivTypefaceProvider(private val context: Context) : com.yandex.div.core.font.DivTypefaceProvider {

    /**
     * When getFont returns null, the system default typeface is used, so none of the four
     * properties ever yields null.
     */
    override val regular: Typeface
        get() = ResourcesCompat.getFont(context, FontResources.regular) ?: Typeface.DEFAULT

    override val medium: Typeface
        get() = ResourcesCompat.getFont(context, FontResources.medium) ?: Typeface.DEFAULT

    override val light: Typeface
        get() = ResourcesCompat.getFont(context, FontResources.light) ?: Typeface.DEFAULT

    override val bold: Typeface
        get() = ResourcesCompat.getFont(context, FontResources.bold) ?: Typeface.DEFAULT

}
