package ui.outline

import android.os.Build
import android.view.ViewOutlineProvider
import com.vk.core.util.b_2
import ui.common.CornerRadius
import ui.drawables.dpToPx

object ElevationOutlines {
    /**
     * Radii are converted to pixels once, when the object is first accessed.
     */
    val largeOutline: ViewOutlineProvider =
        CornerRadius(
            dpToPx(50f, b_2.a()),
        )
    val mediumOutline: ViewOutlineProvider =
        CornerRadius(
            dpToPx(12f, b_2.a()),
        )
    val smallOutline: ViewOutlineProvider =
        CornerRadius(
            dpToPx(8f, b_2.a()),
        )

    // On API 26 and below the medium outline is used instead
    fun ViewOutlineProvider.withLegacyFallback(): ViewOutlineProvider =
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) mediumOutline else this
}
