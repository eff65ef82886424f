package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp

/**
 * Sizes of the search screens that depend on the device: whether the wide (tablet) layout is used,
 * the side of one square grid file and the number of grid columns it is computed for.
 */
class TorlevanDimens(
    val isTablet: Boolean,
    val gridItemSize: Dp,
    val filesGrid: FilesGrid,
) {
    class FilesGrid(val spanCount: Int)

    // Read by the search result grid under this name where it asks for the wide (tablet) layout:
    // the horizontal object lists and the wide access banner.
    val horizontalPadding: Boolean get() = isTablet
}

class TorlevanThemeValues(val dimens: TorlevanDimens)

/**
 * Provided by TorlevanTheme from the fragment's view utilities.
 */
val LocalTorlevanTheme: ProvidableCompositionLocal<TorlevanThemeValues> =
    staticCompositionLocalOf { error("TorlevanTheme provides the search dimensions") }
