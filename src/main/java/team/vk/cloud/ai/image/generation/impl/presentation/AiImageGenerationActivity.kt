/*
 * Hosts the AI image generation navigation in a dark-themed, edge-to-edge Compose surface and
 * turns its callbacks into activity actions. Closing finishes the activity. The library action
 * opens AiLibraryActivity only if this screen was not launched from it. Deeplinks go out as
 * ACTION_VIEW intents. The launch origin travels as a boolean extra set in createIntent.
 */
package team.vk.cloud.ai.image.generation.impl.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import app.cloud.colors.LocalCloudColors
import image.generation.navigation.AiImageGenerationNavigation
import team.vk.cloud.ai.image.generation.impl.presentation.screen.library.AiLibraryActivity
import theme2.AppTheme
import theme.SetupSystemBarsColors

internal class AiImageGenerationActivity : BaseAiImageGenerationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AppTheme(darkTheme = true) {
                SetupSystemBarsColors(
                    statusBarIsBright = true,
                    statusBarColor = LocalCloudColors.current.palette.statusBar,
                )
                Surface(
                    color = LocalCloudColors.current.palette.background
                ) {
                    AiImageGenerationNavigation(
                        closeFlow = { onCloseClicked() },
                        openLibrary = { onLibraryClicked() },
                        openDeeplink = { openUrl(it) },
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }

    private fun onCloseClicked() {
        finish()
    }

    private fun onLibraryClicked() {
        // When launched from the library, no new library screen is started, and finishing returns
        // to the previous activity in the task.
        if (isOpenFromLibrary().not()) {
            startActivity(AiLibraryActivity.createIntent(this))
        }
        finish()
    }

    private fun openUrl(url: String) {
        // The URL is handed to whichever app resolves ACTION_VIEW for it, and this activity stays
        // open.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun isOpenFromLibrary(): Boolean {
        // A missing extra reads as false, so intents not built through createIntent count as not
        // launched from the library.
        return intent.getBooleanExtra(OPEN_FROM_LIBRARY_KEY, false)
    }

    companion object {

        private const val OPEN_FROM_LIBRARY_KEY = "OPEN_FROM_LIBRARY"

        fun createIntent(context: Context, openFromLibrary: Boolean = false): Intent {
            return Intent(context, AiImageGenerationActivity::class.java).apply {
                putExtra(OPEN_FROM_LIBRARY_KEY, openFromLibrary)
            }
        }
    }
}
