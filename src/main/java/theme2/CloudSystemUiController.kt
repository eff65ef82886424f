package theme2

import app.cloud.colors.LocalCloudColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun CloudSystemUiController(
    lightIcons: Boolean = false,
    statusBarColor: Color = LocalCloudColors.current.background.statusBar,
    navigationBarColor: Color = LocalCloudColors.current.background.navigationBar,
    navigationDarkIcons: Boolean = true,
) {
    // Colors are applied again on every recomposition. Dark icons are the inverse of lightIcons
    // for both bars, and navigationDarkIcons = false also turns them off for the navigation bar.
    val systemUiController = rememberSystemUiController()

    // Status Bar
    systemUiController.setStatusBarColor(statusBarColor, !lightIcons)

    // Navigation Bar
    systemUiController.setNavigationBarColor(navigationBarColor, darkIcons = !lightIcons && navigationDarkIcons)
}
