/*
 * Puts the banner into an existing ComposeView for view-based callers and wraps it in AppTheme,
 * whose dark mode comes from the given ThemeProvider.
 */
package recyclebin.compose

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import theme2.AppTheme
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState

/**
 * Привязывает нативный [GarreRelBanner] к любому [ComposeView].
 *
 * Оборачивает содержимое в корневой [AppTheme].
 */
object GarreRelBannerBinder {

    @JvmStatic
    fun bind(
        composeView: ComposeView,
        themeProvider: ThemeProvider,
        availableBytesToClean: Long?,
        onClick: Runnable,
    ) {
        // The composition stays alive across view detach and reattach and is disposed when the
        // view tree's lifecycle is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            val isDarkTheme = themeProvider.isDarkThemeState()
            AppTheme(darkTheme = isDarkTheme) {
                // Adapts the Java Runnable to the banner's Kotlin click lambda.
                GarreRelBanner(availableBytesToClean = availableBytesToClean) {
                    onClick.run()
                }
            }
        }
    }
}
