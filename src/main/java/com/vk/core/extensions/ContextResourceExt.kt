package com.vk.core.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import org.xmlpull.v1.XmlPullParser

// Ids passed here are theme attributes or, where no theme attribute resolves, plain resources.

private fun Context.resolveThemeValue(id: Int): TypedValue? {
    val value = TypedValue()
    return if (id != 0 && theme.resolveAttribute(id, value, true)) value else null
}

/** Color of a theme attribute, or of a color resource when [id] is no attribute. */
fun Context.resolveColorAttr(id: Int): Int {
    val value = resolveThemeValue(id) ?: return ContextCompat.getColor(this, id)
    return if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
        value.data
    } else if (value.resourceId != 0) {
        ContextCompat.getColor(this, value.resourceId)
    } else {
        value.data
    }
}

/** Resource id that a theme attribute points at (a style, a drawable ...), or [id] itself. */
fun Context.resolveResourceId(id: Int): Int = resolveThemeValue(id)?.resourceId?.takeIf { it != 0 } ?: id

/** Pixel size of a dimension attribute, or of a dimension resource when [id] is no attribute. */
fun Context.resolveDimenAttr(id: Int): Int {
    val value = resolveThemeValue(id) ?: return resources.getDimensionPixelSize(id)
    return if (value.type == TypedValue.TYPE_DIMENSION) {
        TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
    } else if (value.resourceId != 0) {
        resources.getDimensionPixelSize(value.resourceId)
    } else {
        value.data
    }
}

fun Context.getColorFromAttr(attr: Int): Int = resolveColorAttr(attr)
fun Context.getThemeColor(attr: Int): Int = resolveColorAttr(attr)
fun Context.getAttrColor(attr: Int): Int = resolveColorAttr(attr)
fun Context.getResColorByAttr(attr: Int): Int = resolveColorAttr(attr)
fun Context.getThemedColor(attr: Int): Int = resolveColorAttr(attr)
fun Context.colorInt(id: Int): Int = resolveColorAttr(id)
fun Context.resolveAttr(id: Int): Int = resolveThemeValue(id)?.data ?: id
fun Context.resolveAttrInt(attr: Int): Int = resolveThemeValue(attr)?.data ?: 0
fun Context.contextColor(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getThemeColorStateList(attr: Int): ColorStateList? {
    val value = resolveThemeValue(attr) ?: return null
    return if (value.resourceId != 0) AppCompatResources.getColorStateList(this, value.resourceId) else ColorStateList.valueOf(value.data)
}

fun Context.resolveTextAppearance(attr: Int): Int = resolveResourceId(attr)
fun Context.resolveStyleAttr(attr: Int): Int = resolveResourceId(attr)
fun Context.resolveStyle(attr: Int): Int = resolveResourceId(attr)
fun Context.resolveStyleRes(attr: Int): Int = resolveResourceId(attr)
fun Context.resolveAttrResId(attr: Int): Int = resolveResourceId(attr)
fun Context.getAttrResId(attr: Int): Int = resolveResourceId(attr)
fun Context.getAttrResourceId(attr: Int): Int = resolveResourceId(attr)
fun Context.textAppearance(attr: Int): Int = resolveResourceId(attr)

fun Context.dimenPx(dimenRes: Int): Int = resolveDimenAttr(dimenRes)
fun Context.getDimenPx(dimenRes: Int): Int = resolveDimenAttr(dimenRes)
fun Context.dimenSizePx(dimenRes: Int): Int = resolveDimenAttr(dimenRes)
fun Context.getDimenCompat(dimenRes: Int): Int = resolveDimenAttr(dimenRes)
fun Context.getDimensionPixels(dimenRes: Int): Int = resolveDimenAttr(dimenRes)
fun Context.resolveDimen(dimenRes: Int): Int = resolveDimenAttr(dimenRes)
fun Context.resolveDimenPixelAttr(attr: Int): Int = resolveDimenAttr(attr)
fun Context.getDimension(dimenRes: Int): Float = resolveDimenAttr(dimenRes).toFloat()

fun Context.getDrawableCompat(drawableRes: Int): Drawable? =
    if (drawableRes == 0) null else AppCompatResources.getDrawable(this, resolveResourceId(drawableRes))

fun Context.themeDrawable(attr: Int): Drawable? = getDrawableCompat(attr)

fun Drawable.withTint(color: Int): Drawable = DrawableCompat.wrap(mutate()).also { DrawableCompat.setTint(it, color) }

fun Context.getDrawableWithTint(drawableRes: Int, color: Int): Drawable? = getDrawableCompat(drawableRes)?.withTint(color)

/** The drawable tinted with the color of the theme attribute [tintAttr]. */
fun Context.tintedDrawable(drawableRes: Int, tintAttr: Int): Drawable? =
    getDrawableCompat(drawableRes)?.withTint(resolveColorAttr(tintAttr))

fun Context.themeString(attr: Int): String? = resolveThemeValue(attr)?.string?.toString()
fun Context.getStringValue(attr: Int): String? = themeString(attr)

fun Context.quantityString(pluralsRes: Int, quantity: Int): String =
    resources.getQuantityString(pluralsRes, quantity, quantity)

/** Font of a text appearance style (or a font resource), null when it names none. */
fun Context.loadFont(styleOrFontRes: Int): Typeface? {
    val styleRes = resolveResourceId(styleOrFontRes)
    if (resources.getResourceTypeName(styleRes) == "font") return ResourcesCompat.getFont(this, styleRes)
    val attrs = obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.fontFamily))
    try {
        val fontRes = attrs.getResourceId(0, 0)
        return if (fontRes != 0) ResourcesCompat.getFont(this, fontRes) else attrs.getString(0)?.let { Typeface.create(it, Typeface.NORMAL) }
    } finally {
        attrs.recycle()
    }
}

/** Path data of all paths of a vector drawable resource, joined; empty when it has none. */
fun Context.getPathData(drawableRes: Int): String {
    val parser = resources.getXml(drawableRes)
    val result = StringBuilder()
    try {
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "path") {
                parser.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData")?.let { result.append(it).append(' ') }
            }
        }
    } finally {
        parser.close()
    }
    return result.toString().trim()
}

fun Context.safeStartActivity(intent: Intent): Boolean = try {
    startActivity(intent)
    true
} catch (e: ActivityNotFoundException) {
    false
}

fun Context.startActivitySafe(intent: Intent): Boolean = safeStartActivity(intent)
fun Context.launchActivity(intent: Intent) = startActivity(intent)
