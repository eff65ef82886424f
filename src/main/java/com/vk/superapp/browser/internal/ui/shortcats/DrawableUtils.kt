/*
 * Turns a drawable resource into a square bitmap 24 dp on each side, optionally recolored. This is
 * for callers that need a Bitmap rather than a Drawable. The drawable is tinted first, drawn into
 * a new bitmap, and then given back its original bounds.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.DrawableRes
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.util.ScreenUtils

internal object DrawableUtils {

    fun drawableToBitmap(context: Context, @DrawableRes res: Int, tint: Int): Bitmap? {
        val drawable = context.getDrawableCompat(res)
        if (drawable != null) {
            if (tint != Color.TRANSPARENT) {
                // mutate() gives this drawable its own state, so the color filter does not spread
                // to other drawables loaded from the same resource.
                drawable.mutate()
                drawable.colorFilter = PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN)
            }
            // A drawable without a positive intrinsic width and height yields null, even though
            // the output size does not depend on those values.
            if (drawable.intrinsicHeight > 0 && drawable.intrinsicWidth > 0) {
                val size = ScreenUtils.dp(24)
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The bounds are saved and restored in finally because setBounds changes the
                // drawable itself.
                val saved = drawable.copyBounds()
                try {
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                } finally {
                    drawable.bounds = saved
                }
                return bitmap
            }
        }
        return null
    }
}
