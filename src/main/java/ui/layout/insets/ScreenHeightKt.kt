/*
 * Adds the status bar inset, converted from pixels to dp, to the configuration's screen height.
 */
package ui.layout.insets

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Screen height including the status bar height.
 */
@Composable
public fun screenHeight(): Dp {
    val density = LocalDensity.current
    return with(density) {
        val configuration = LocalConfiguration.current
        // For example, 800 dp plus a 72 px inset at density 3 gives 800 + 24 = 824 dp.
        configuration.screenHeightDp.dp + statusBarHeight().toDp()
    }
}
