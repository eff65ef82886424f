/*
 * Sizes an avatar from its measured width and picks default border widths in dp by size
 * thresholds.
 */
package avatar

import android.content.Context
import com.vk.imageloader.view.GenericVkImageView
import ui.drawables.dpToPx
import ui.drawables.pxToDpInt

internal fun GenericVkImageView<*>.avatarSizeOf(): VKAvatarSize {
    // Zero until the view has been measured.
    val px = measuredWidth
    val dp = px.pxToDpInt(context)
    return VKAvatarSize(
        dp = dp.toFloat(),
        px = px
    )
}

fun VKAvatarSize.defaultBorderStrokeWidth(context: Context): Float {
    val widthDp = when {
        // Example: 56 dp gives 2 dp, 57 dp gives 3 dp.
        dp < 57 -> 2.0f
        dp < 95 -> 3.0f
        else -> 4.0f
    }

    return widthDp.dpToPx(context)
}

fun VKAvatarSize.defaultBorderWidth(context: Context): Float {
    val widthDp = when {
        // Example: 40 dp gives 1 dp, 41 dp gives 2 dp.
        dp < 41 -> 1.0f
        dp < 95 -> 2.0f
        dp < 115 -> 3.0f
        else -> 4.0f
    }

    return widthDp.dpToPx(context)
}
