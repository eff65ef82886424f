/*
 * Hosts a Compose screen that offers two exits, each ending the hosting activity with result code
 * 6967. onCreateView returns a ComposeView whose content is the screen wrapped in AppTheme. The
 * screen's cancel callback finishes with no result data, while the turn-on callback attaches an
 * Intent with the boolean extra EXTRA_KEY_SHOW_AUTO_UPLOAD_SNACK set to true.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.ui.AutoUploadTurnedOffScreen
import theme2.AppTheme

class AutoUploadTurnedOffFragment : AutoUploadTurnedOffHiltBase() {

    companion object;

    private fun finishCancelled() {
        val activity = requireActivity()
        // Both exits report the same result code; only the extras differ
        activity.setResult(6967)
        activity.finish()
    }

    private fun finishWithSnack() {
        val activity = requireActivity()
        // The Intent carries only this flag, so a caller can tell the two exits apart by whether
        // the result data holds it.
        activity.setResult(6967, Intent().apply {
            putExtra("EXTRA_KEY_SHOW_AUTO_UPLOAD_SNACK", true)
        })
        activity.finish()
    }

    /**
     * Wraps the screen in AppTheme so the composable inherits the theme instead of defaults.
     */
    @Composable
    private fun renderScreenHost() {
        AppTheme {
            renderScreen()
        }
    }

    @Composable
    private fun renderScreen() {
        AutoUploadTurnedOffScreen(
            toGalleryWithTurnedOffAutoUpload = ::onCancelClick,
            toGalleryWithTurnedOnAutoUpload = ::onTurnOnClick,
        )
    }

    private fun onCancelClick() {
        finishCancelled()
    }

    private fun onTurnOnClick() {
        finishWithSnack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireContext throws if the fragment is not attached, but onCreateView runs only while
        // it is attached.
        return ComposeView(requireContext()).apply {
            setContent { renderScreenHost() }
        }
    }
}
