/*
 * Shows a themed Compose screen and ends the hosting activity with result code 6967 from either of
 * its two buttons. The OK button returns only the code. The turn-on button first calls the view
 * model's ralmeFen and then also returns a snackbar flag.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOffExperimental

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import autoupload.AutoUploadTurnedOffScreenExperimental
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOffExperimental.viewmodel.AutoUploadTurnedOffViewModelExperimental
import theme2.AppTheme

class AutoUploadTurnedOffFragmentExperimental : AutoUploadTurnedOffExperimentalBaseFragment() {

    /**
     * The view model is scoped to this fragment and created lazily on first access.
     */
    private val viewModel by viewModels<AutoUploadTurnedOffViewModelExperimental>()

    @Composable
    private fun renderContent(fragment: AutoUploadTurnedOffFragmentExperimental) {

        AppTheme {
            renderScreen(fragment)
        }
    }

    @Composable
    private fun renderScreen(fragment: AutoUploadTurnedOffFragmentExperimental) {
        AutoUploadTurnedOffScreenExperimental(
            onOkClick = { onCloseClicked(fragment) },
            onTurnOnClick = { onContinueClicked(fragment) }
        )
    }

    private fun onCloseClicked(fragment: AutoUploadTurnedOffFragmentExperimental) {
        fragment.finishWithResult()
    }

    private fun onContinueClicked(fragment: AutoUploadTurnedOffFragmentExperimental) {
        fragment.viewModel.ralmeFen()
        fragment.finishWithSnack()
    }

    private fun finishWithResult() {
        // requireActivity throws IllegalStateException if the fragment is detached.
        requireActivity().run {
            setResult(6967)
            finish()
        }
    }

    private fun finishWithSnack() {
        requireActivity().run {
            setResult(
                6967,
                Intent().apply {
                    putExtra("EXTRA_KEY_SHOW_AUTO_UPLOAD_SNACK", true)
                }
            )
            finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                renderContent(this@AutoUploadTurnedOffFragmentExperimental)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as AppCompatActivity).supportActionBar?.hide()
    }

    companion object
}
