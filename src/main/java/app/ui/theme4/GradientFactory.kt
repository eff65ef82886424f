/*
 * Builds a GradientDrawable in the given orientation that fades from transparent up to the theme's
 * gradient color. The color is read from the passed context on every call.
 */
package app.ui.theme4

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.resids.ResourceIds
import com.vk.core.util.ColorUtils
import theme.ThemeColors

object GradientFactory {

    fun createGradient(
        orientation: GradientDrawable.Orientation,
        context: Context
    ): GradientDrawable {
        // There are six stops in order: transparent, then the theme color at 5%, 20%, 80% and 95%
        // of its own alpha, then the color unchanged. For an opaque color with alpha 255, toInt
        // truncation gives stop alphas of 12, 51, 204 and 242. The attribute is looked up five
        // times per call.
        return GradientDrawable(
            orientation,
            intArrayOf(
                Color.TRANSPARENT,
                ThemeColors.getThemeColor(context, ResourceIds.gradientColorAttr).let { color ->
                    ColorUtils.withAlpha(color, (Color.alpha(color) * 0.05f).toInt())
                },
                ThemeColors.getThemeColor(context, ResourceIds.gradientColorAttr).let { color ->
                    ColorUtils.withAlpha(color, (Color.alpha(color) * 0.2f).toInt())
                },
                ThemeColors.getThemeColor(context, ResourceIds.gradientColorAttr).let { color ->
                    ColorUtils.withAlpha(color, (Color.alpha(color) * 0.8f).toInt())
                },
                ThemeColors.getThemeColor(context, ResourceIds.gradientColorAttr).let { color ->
                    ColorUtils.withAlpha(color, (Color.alpha(color) * 0.95f).toInt())
                },
                ThemeColors.getThemeColor(context, ResourceIds.gradientColorAttr),
            )
        )
    }
}
