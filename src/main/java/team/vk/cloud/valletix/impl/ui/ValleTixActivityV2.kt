/*
 * Hosts the media picker screen. On creation it records a picker-shown event, turns on
 * edge-to-edge drawing and sets a Compose tree that themes from the injected theme provider and
 * puts the navigation graph inside a scaffold with a selection bar.
 */
package team.vk.cloud.valletix.impl.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import app.navigation2.NavGraph
import javax.inject.Inject
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import theme2.AppTheme
import team.vk.cloud.valletix.impl.presentation.ValleTixAnalytics
import team.vk.cloud.valletix.impl.ui.selection.SelectionBottomBar

internal class ValleTixActivityV2 : ValleTixActivityV2Base() {

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var analytics: ValleTixAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackPickerShown()
        enableEdgeToEdge()
        setContent {
            AppTheme(darkTheme = themeProvider.isDarkThemeState()) {
                // With zero content insets, the padding passed to NavGraph comes from the bottom
                // bar only, not from system bars.
                Scaffold(
                    bottomBar = { SelectionBottomBar() },
                    contentWindowInsets = WindowInsets(0, 0, 0, 0),
                ) { paddingValues ->
                    NavGraph(paddingValues)
                }
            }
        }
    }
}
