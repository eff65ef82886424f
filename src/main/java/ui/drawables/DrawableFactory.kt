/*
 * Builds the app's rounded, inset and icon drawables from dp sizes and theme-dependent colors. The
 * rounded builders create a StrokeDrawable with zero stroke and fill colors and a 12 dp corner
 * radius. Each then sets a fill resource, resolves the given color resource and sets the insets of
 * layer 1; they differ only in the resource and the insets. The icon builders load a drawable
 * resource, mutate it and apply a color filter. Every size is computed from the context on each
 * call, so it follows that context's display metrics.
 */
package ui.drawables

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import app.resids.BackgroundRes
import app.resids.ResourceIds
import com.vk.core.extensions.getColorCompat
import com.vk.core.extensions.getDimenCompat
import com.vk.core.extensions.getDrawableCompat
import res.ids.attr.SpacingRes
import ui.shape.StrokeDrawable
import theme.ThemeColors

object DrawableFactory {

    //-------------------------------------------
    // Constants / Configuration
    //-------------------------------------------

    private fun DEFAULT_RADIUS(context: Context) = 12f.dpToPx(context)
    /**
     * toInt truncates: 0.7 dp at density 3 is 2.1 px, giving 2, while at density 1 it gives 0.
     */
    private fun STROKE_WIDTH(context: Context) = 0.7f.dpToPx(context).toInt()
    /**
     * ZERO_INSET also serves as the stroke and fill color below; as a color int, 0 has zero alpha.
     */
    private val ZERO_INSET = 0
    /**
     * isDarkTheme is compared with true, so a null result picks the light stroke color.
     */
    private fun STROKE_COLOR(context: Context) =
        if (ThemeColors.isDarkTheme(context) == true) 0xfc282828.toInt() else 0xfcf4f4f4.toInt()
    /**
     * ICON_SIZE becomes the corner radius and ICON_PADDING the stroke width of the default
     * background.
     */
    private fun ICON_SIZE(context: Context) = context.getDimenCompat(SpacingRes.cornerRadius).toFloat()
    private fun ICON_PADDING(context: Context) = context.getDimenCompat(SpacingRes.strokeWidth)
    private fun LARGE_INSET(context: Context) = 16.dpToPxInt(context)
    private fun SMALL_INSET(context: Context) = 8.dpToPxInt(context)
    /**
     * Default for the color parameters; like any value passed there, it is a color resource id
     * resolved through getColorCompat.
     */
    private val EMPTY_DRAWABLE_COLOR = ResourceIds.defaultFillColor

    //-------------------------------------------
    // Drawable creation
    //-------------------------------------------

    @JvmStatic
    fun createRoundedDrawable(context: Context, color: Int = EMPTY_DRAWABLE_COLOR): StrokeDrawable =
        StrokeDrawable(
            context = context,
            strokeColor = ZERO_INSET,
            strokeWidth = STROKE_WIDTH(context),
            fillColor = ZERO_INSET,
            cornerRadius = DEFAULT_RADIUS(context)
        ).apply {
            setFillColorRes(BackgroundRes.rounded)
            // setFillColor runs after setFillColorRes, so the color passed in is the last fill
            // set.
            setFillColor(resolveColor(context, color))
            // Unlike the inset builders, layer 1 here has zero inset on every side.
            setLayerInset(1, ZERO_INSET, ZERO_INSET, ZERO_INSET, ZERO_INSET)
        }

    @JvmStatic
    fun createIconDrawable(context: Context, color: Int = EMPTY_DRAWABLE_COLOR): Drawable? =
        context.getDrawableCompat(BackgroundRes.icon)?.apply {
            // applyTint resolves color as a resource id and multiplies it into the drawable's
            // colors.
            applyTint(context, this, color)
        }

    @JvmStatic
    fun createDefaultBackground(context: Context): Drawable =
        StrokeDrawable(
            context = context,
            strokeColor = STROKE_COLOR(context),
            strokeWidth = ICON_PADDING(context),
            fillColor = context.getColorCompat(ResourceIds.backgroundColor),
            cornerRadius = ICON_SIZE(context)
        )

    @JvmStatic
    fun createInsetDrawable(context: Context, color: Int): StrokeDrawable =
        StrokeDrawable(
            context = context,
            strokeColor = ZERO_INSET,
            strokeWidth = STROKE_WIDTH(context),
            fillColor = ZERO_INSET,
            cornerRadius = DEFAULT_RADIUS(context)
        ).apply {
            setFillColorRes(BackgroundRes.roundedInset)
            // color must be a color resource id, because resolveColor looks it up before it is
            // set.
            setFillColor(resolveColor(context, color))
            // 8 dp on all four sides; at density 2 that is 16 px each.
            setLayerInset(1, SMALL_INSET(context), SMALL_INSET(context), SMALL_INSET(context), SMALL_INSET(context))
        }

    //-------------------------------------------
    // Layer-specific builders
    //-------------------------------------------

    @JvmStatic
    fun createBottomInsetDrawable(context: Context, color: Int = EMPTY_DRAWABLE_COLOR): StrokeDrawable =
        StrokeDrawable(
            context = context,
            strokeColor = ZERO_INSET,
            strokeWidth = STROKE_WIDTH(context),
            fillColor = ZERO_INSET,
            cornerRadius = DEFAULT_RADIUS(context)
        ).apply {
            setFillColorRes(BackgroundRes.roundedBottomInset)
            setFillColor(resolveColor(context, color))
            // The bottom inset is 16 dp instead of 8, or 32 px at density 2, leaving more room
            // below the layer than on the other sides.
            setLayerInset(1, SMALL_INSET(context), SMALL_INSET(context), SMALL_INSET(context), LARGE_INSET(context))
        }

    @JvmStatic
    fun createTintedIcon(context: Context, color: Int? = null): Drawable? =
        context.getDrawableCompat(BackgroundRes.tintedIcon)?.apply {
            // Unlike createIconDrawable, color here is used directly as a color int. With null,
            // the drawable is returned unmutated and untinted.
            color?.let {
                mutate()
                // SRC_IN replaces the drawable's colors with the given color and keeps its alpha.
                setColorFilter(PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN))
            }
        }

    //-------------------------------------------
    // Internal helpers
    //-------------------------------------------

    private fun resolveColor(context: Context, colorCode: Int): Int =
        context.getColorCompat(colorCode)

    private fun applyTint(context: Context, drawable: Drawable, color: Int) {
        drawable.apply {
            // mutate comes before setColorFilter so the filter does not reach other drawables
            // loaded from the same resource, which share constant state.
            mutate()
            setColorFilter(context.getColorCompat(color), PorterDuff.Mode.MULTIPLY)
        }
    }
}
