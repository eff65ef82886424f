package com.vk.core.view.components.badge

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.vk.core.extensions.resolveColorAttr

/**
 * A small label badge: text on a rounded background whose colours follow [appearance] and
 * [mode] and whose height follows [size].
 */
open class VkContentBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class Mode { Primary, Secondary, Outline }

    enum class Size { Small, Medium, Large }

    sealed interface Appearance {

        enum class Design : Appearance { Accent, Neutral, Positive, Negative, Overlay }

        /** Colours given by the caller; [overrideColor] overrides the border width when set. */
        class ColoredContentAppearance(
            val backgroundColor: BadgeColor,
            val contentColor: BadgeColor,
            val borderColor: BadgeColor = backgroundColor,
            val blur: Boolean = false,
            val gradient: GradientContentAppearance? = null,
            private val borderWidth: Int? = null,
        ) : Appearance {
            fun color(): BadgeColor = backgroundColor
            fun textColor(): BadgeColor = contentColor
            fun outlineColor(): BadgeColor = borderColor
            fun overrideColor(): Int? = borderWidth
        }

        /** A badge over an image, tinted by the image's main [color]. */
        class ImageContentAppearance(val drawable: Drawable?, private val color: Int) : Appearance {
            fun image(): ImageContentAppearance = this
            fun color(): Int = color
        }

        class GradientContentAppearance(
            val colors: List<BadgeColor>,
            val orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
        )
    }

    /** A colour value or a theme attribute / colour resource. */
    sealed class BadgeColor {
        abstract fun resolve(context: Context): Int
        fun resolveColor(context: Context): Int = resolve(context)

        class Value(val color: Int) : BadgeColor() {
            override fun resolve(context: Context): Int = color
        }

        class Attr(val attr: Int) : BadgeColor() {
            override fun resolve(context: Context): Int = context.resolveColorAttr(attr)
        }

        class Res(val colorRes: Int) : BadgeColor() {
            override fun resolve(context: Context): Int = ContextCompat.getColor(context, colorRes)
        }
    }

    var appearance: Appearance = Appearance.Design.Accent
        set(value) { field = value; applyStyle() }

    var mode: Mode = Mode.Primary
        set(value) { field = value; applyStyle() }

    var size: Size = Size.Medium
        set(value) { field = value; applyStyle() }

    private val backgroundShape = GradientDrawable()

    init {
        gravity = Gravity.CENTER
        maxLines = 1
        background = backgroundShape
        applyStyle()
    }

    private fun applyStyle() {
        val height = ContentBadgeStyles.getHeight(context, size, onlyIcon = text.isNullOrEmpty(), capsule = false)
        minHeight = height.toInt()
        minWidth = ContentBadgeStyles.getMinimumSize(context, size)
        backgroundShape.cornerRadius = height / 2
        backgroundShape.setColor(ContentBadgeStyles.getBackgroundColor(appearance, mode, context))
        val borderColor = ContentBadgeStyles.getBorderColor(appearance, mode, context)
        val borderWidth = ContentBadgeStyles.getBorderWidth(appearance, mode, context)
        backgroundShape.setStroke(if (borderColor != null) borderWidth.toInt() else 0, borderColor ?: 0)
        setTextColor(ContentBadgeStyles.getTextColor(appearance, mode, context))
        val horizontal = (height / 3).toInt()
        setPadding(horizontal, 0, horizontal, 0)
    }
}
