/*
 * Holds three shared CornerRadius outline providers with radii of 50, 12 and 8 dp. Each radius is
 * converted to pixels from the application context once, on first access to the object, and an
 * extension swaps any provider for the medium one on older Android versions.
 */
package ui.outline

import android.os.Build
import android.view.ViewOutlineProvider
import com.vk.core.util.AppContextHolder
import ui.common.CornerRadius
import ui.drawables.dpToPx

object ElevationOutlines {
    val largeOutline: ViewOutlineProvider =
        CornerRadius(
            dpToPx(50f, AppContextHolder.context),
        )
    val mediumOutline: ViewOutlineProvider =
        CornerRadius(
            dpToPx(12f, AppContextHolder.context),
        )
    val smallOutline: ViewOutlineProvider =
        CornerRadius(
            dpToPx(8f, AppContextHolder.context),
        )

    // On API 26 and below the medium outline is used instead
    fun ViewOutlineProvider.withLegacyFallback(): ViewOutlineProvider =
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) mediumOutline else this
}
