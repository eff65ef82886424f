/*
 * Styles a shimmer layout from theme colors: the foreground color becomes the base and the mask
 * color the moving highlight.
 */
package app.snackbar

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.colors.ButtonColorDefaults
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

fun ShimmerFrameLayout.applyShimmerStyle() {
    val foreground: Int = ContextCompat.getColor(context, ButtonColorDefaults.shimmerForeground)
    val mask: Int = ContextCompat.getColor(context, ButtonColorDefaults.shimmerMask)

    setShimmer(
        Shimmer.ColorHighlightBuilder()
            .setBaseColor(foreground)
            .setBaseAlpha((Color.alpha(foreground) / 255f))
            .setHighlightColor(mask)
            .build(),
    )
}
