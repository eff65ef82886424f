package screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * True on a window of compact height (under 480 dp, the compact height class).
 */
@Composable
@ReadOnlyComposable
fun isCompactScreen(): Boolean = LocalConfiguration.current.screenHeightDp < 480
