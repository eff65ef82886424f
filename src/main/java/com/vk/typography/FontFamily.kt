package com.vk.typography

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

/** The text weights the screens ask for, each backed by one of the primary fonts. */
enum class FontFamily(val fontRes: Int) {
    REGULAR(FontResources.primaryRegular),
    MEDIUM(FontResources.primaryMedium),
}

/** Sets the family's typeface and, when a size is given, the text size in sp. */
fun TextView.setFont(family: FontFamily, sizeSp: Float? = null) = FontUtils.applyFont(this, family, sizeSp)

fun TextView.font(family: FontFamily, sizeSp: Float? = null) = setFont(family, sizeSp)

object FontUtils {
    fun applyFont(view: TextView, type: FontFamily, size: Float? = null) {
        view.typeface = Typography.forFamily(view.context, type).build()
        if (size != null) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }
}

object Typography {
    fun forFamily(context: Context, family: FontFamily) = Builder(context, family)

    class Builder(private val context: Context, private val family: FontFamily) {
        /** Falls back to the default typeface when the font cannot be loaded. */
        fun build(): Typeface = ResourcesCompat.getFont(context, family.fontRes) ?: Typeface.DEFAULT
    }
}
