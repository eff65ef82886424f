/*
 * Hosts the upload list screen in an activity that logs its opening, draws edge to edge and sets
 * Compose content inside AppTheme, with the dark flag read from the injected ThemeProvider. The
 * back callback given to UploadListScreen finishes the activity.
 */
package team.vk.cloud.upload.impl.ui

import app.theme.AppBackground
import theme2.AppTheme
import android.content.res.Resources
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import team.vk.cloud.upload.api.AutoUploadLogger

@AndroidEntryPoint
class UploadListActivity : HiltUploadListActivity() {

    @Inject
    lateinit var logger: AutoUploadLogger

    @Inject
    lateinit var themeProvider: ThemeProvider

    /**
     * Resources come from the application context instead of this activity's own context, so
     * lookups follow the application's configuration.
     */
    override fun getResources(): Resources = applicationContext.resources

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The logger is used only after super.onCreate, where an @AndroidEntryPoint activity
        // receives its field injection; reading these lateinit fields earlier would throw.
        logger.logDebug("UploadListActivity", "Open")

        enableEdgeToEdge()

        setContent {
            ThemedContent(activity = this@UploadListActivity)
        }
    }

    @Composable
    private fun ThemedContent(activity: UploadListActivity) {
        val provider = activity.themeProvider
        val isDark = provider.isDarkThemeState()

        AppTheme(isDark) {
            UploadListContent(
                activity = activity
            )
        }
    }

    @Composable
    private fun UploadListContent(activity: UploadListActivity) {
        val provider = activity.themeProvider
        val isDark = provider.isDarkThemeState()

        AppBackground(isDark)

        UploadListScreen(
            onBack = {
                closeScreen(
                    activity = activity
                )
            }
        )
    }

    private fun closeScreen(activity: UploadListActivity) {
        activity.finish()
    }

    private companion object
}
