package uikit.compose

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration

/** [landscape] while the screen is in landscape orientation, otherwise [portrait]. */
@Composable
@ReadOnlyComposable
fun <T> selectByOrientation(portrait: T, landscape: T): T =
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) landscape else portrait
