/*
 * Builds a tinted logo from a layered drawable resource, with each of three layers tinted from a
 * theme color. mutate() lets the tints change only this copy, not others made from the same
 * resource. applyTextColor later retints just the text layer of a drawable from here.
 */
package app.ui.drawable2

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.core.graphics.drawable.DrawableCompat
import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat
import app.resids.ResourceIds
import app.ui.theme5.ThemeColors
import com.vk.superapp.ui.c_2
import com.vk.superapp.ui.d_2

object LogoDrawableProvider {

    fun createIconDrawable(context: Context, customIconColorId: Int? = null): Drawable? {
        val drawable = ContextDrawableCompat.getDrawable(context, c_2.f)?.mutate()
        // If the resource is missing or is not a LayerDrawable, this is null, no tint is set and
        // null is returned.
        val layerDrawable = drawable as? LayerDrawable

        // The first layer becomes transparent when a custom color is given
        layerDrawable?.findDrawableByLayerId(d_2.a)?.apply {
            DrawableCompat.setTint(this, if (customIconColorId != null) 0 else ThemeColors.resolveThemeColor(context,
                ResourceIds.logoFirstLayerColor))
        }

        layerDrawable?.findDrawableByLayerId(d_2.b)?.apply {
            // With a custom color, the second layer and the text layer both take it; without one,
            // each uses its own theme attribute.
            DrawableCompat.setTint(this, ThemeColors.resolveThemeColor(context, customIconColorId ?: ResourceIds.logoSecondLayerColor))
        }

        layerDrawable?.findDrawableByLayerId(d_2.c)?.apply {
            DrawableCompat.setTint(this, ThemeColors.resolveThemeColor(context, customIconColorId ?: ResourceIds.logoTextColor))
        }

        return layerDrawable
    }

    fun applyTextColor(context: Context, drawable: LayerDrawable, textColorResId: Int) {
        drawable.findDrawableByLayerId(d_2.c)?.apply {
            DrawableCompat.setTint(this, ThemeColors.resolveThemeColor(context, textColorResId))
        }
    }
}
