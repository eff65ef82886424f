package com.vk.core.view.model

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.vk.core.compose.generated.VkColorToken
import com.vk.core.util.AppContextHolder

/** A color given by a color resource, a theme attribute or a value. */
sealed class ColorSource {

    abstract fun getColor(context: Context): Int

    open fun getColorStateList(context: Context): ColorStateList = ColorStateList.valueOf(getColor(context))

    /** The color resource behind this color (an attribute is resolved through the theme); 0 for a plain value. */
    open fun resolveAttr(context: Context): Int = 0

    companion object {
        fun of(attr: Int): ColorSource = ThemeColorSource(attr)
        fun from(attr: Int): ColorSource = ThemeColorSource(attr)
        fun fromAttr(attr: Int): ColorSource = ThemeColorSource(attr)
        fun ofAttr(attr: Int): ColorSource = ThemeColorSource(attr)
        fun fromRes(attr: Int): ColorSource = ThemeColorSource(attr)
        fun ofColor(color: Int): ColorSource = ColorIntSource(color)
    }

    object ButtonModelFactory {
        fun fromAttr(attr: Int): ColorSource = ThemeColorSource(attr)
        fun fromResource(colorRes: Int): ColorSource = ColorResSource(colorRes)
        fun fromColor(color: Int): ColorSource = ColorIntSource(color)
        fun ofColor(color: Int): ColorSource = ColorIntSource(color)
        fun ofColorValue(color: Int): ColorSource = ColorIntSource(color)
    }
}

class ColorResSource(val colorRes: Int) : ColorSource() {
    override fun getColor(context: Context): Int = ContextCompat.getColor(context, colorRes)
    override fun getColorStateList(context: Context): ColorStateList =
        AppCompatResources.getColorStateList(context, colorRes) ?: super.getColorStateList(context)
    override fun resolveAttr(context: Context): Int = colorRes
    override fun equals(other: Any?) = other is ColorResSource && other.colorRes == colorRes
    override fun hashCode() = colorRes
}

/** A theme attribute; when [colorId] is no attribute of the theme it is read as a color resource. */
class ThemeColorSource(val colorId: Int) : ColorSource() {

    /** The colors in the application's theme. */
    val colors: ColorStateList get() = getColorStateList(AppContextHolder.context)

    override fun getColor(context: Context): Int = getColorStateList(context).defaultColor

    override fun getColorStateList(context: Context): ColorStateList {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(colorId, value, true)) {
            return AppCompatResources.getColorStateList(context, colorId) ?: ColorStateList.valueOf(0)
        }
        if (value.resourceId != 0) {
            AppCompatResources.getColorStateList(context, value.resourceId)?.let { return it }
        }
        return ColorStateList.valueOf(value.data)
    }

    override fun resolveAttr(context: Context): Int {
        val value = TypedValue()
        val resolved = context.theme.resolveAttribute(colorId, value, true) && value.resourceId != 0
        return if (resolved) value.resourceId else colorId
    }

    override fun equals(other: Any?) = other is ThemeColorSource && other.colorId == colorId
    override fun hashCode() = colorId
}

class ColorIntSource(val color: Int) : ColorSource() {
    override fun getColor(context: Context): Int = color
    override fun equals(other: Any?) = other is ColorIntSource && other.color == color
    override fun hashCode() = color
}

typealias ThemeAttrColor = ThemeColorSource
typealias ResColor = ColorResSource
typealias SolidColor = ColorIntSource

/** A color source built from a theme attribute. */
class ColorSources(private val attr: Int) {
    fun toColorSource(): ColorSource = ThemeColorSource(attr)
}

fun Int.toColorSource(): ColorSource = ThemeColorSource(this)

/** Tint of an icon. */
sealed class IconTint {
    class Color(val color: Int) : IconTint()
    class Attr(val attr: Int) : IconTint()
    class Token(val token: VkColorToken) : IconTint()

    companion object {
        fun fromColor(color: Int): IconTint = Color(color)
        fun of(color: Int): IconTint = Color(color)
    }
}

/** Tint from a design color token. */
fun IconTints(token: VkColorToken): IconTint = IconTint.Token(token)

object IconTints {
    fun fromToken(token: VkColorToken): VkColorToken = token
    fun toTint(token: VkColorToken): IconTint = IconTint.Token(token)
}

/** Tint of a view icon: the component's default, none, or a given color. */
sealed class IconTint2 {
    object IconTintDefaults : IconTint2()
    object None : IconTint2()
    class Custom(val color: ColorSource) : IconTint2()

    companion object {
        fun fromResource(colorRes: Int): ColorSource = ColorResSource(colorRes)
        fun fromColorInt(color: Int): ColorSource = ColorIntSource(color)
        fun fromAttr(attr: Int): ColorSource = ThemeColorSource(attr)
        fun ColorTint(color: ColorSource): IconTint2 = Custom(color)
    }

    object Attr {
        fun of(color: ColorSource): IconTint2 = Custom(color)
    }
}

/** A tint given by a theme attribute. */
class TintModel(val attr: Int) {
    fun toColorSource(): ColorSource = ThemeColorSource(attr)
}

object TintResolver {
    /** Tint list of an icon: a custom tint, the given default color, or none. */
    fun createTintList(tint: IconTint2, context: Context, defaultColor: ColorSource?): ColorStateList? = when (tint) {
        is IconTint2.Custom -> tint.color.getColorStateList(context)
        IconTint2.IconTintDefaults -> defaultColor?.getColorStateList(context)
        IconTint2.None -> null
    }
}

/** A size in pixels, in dp, or left open. */
sealed class SizeValue {
    companion object {
        fun defaultValue(): SizeValue = UnspecifiedSize
    }
}

class PxSize(val px: Float) : SizeValue()
class DpSize2(val dp: Float) : SizeValue()
object UnspecifiedSize : SizeValue()
