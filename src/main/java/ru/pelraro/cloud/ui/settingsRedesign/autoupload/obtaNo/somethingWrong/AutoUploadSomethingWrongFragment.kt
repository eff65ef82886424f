/*
 * Shows a Compose screen with two choices when auto-upload has a problem. Selecting buckets opens
 * the blocking selective-buckets fragment. Disabling first turns auto-upload off through the view
 * model, then opens the turned-off screen. Both paths replace the activity's full-screen container
 * and add the transaction to the back stack, so pressing back returns to this screen.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong

import theme2.AppTheme

import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels

import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBuckets.BlockingAutoUploadSelectiveBucketsFragment
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.presentation.AutoUploadSomethingWrongViewModel
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.ui.AutoUploadSomethingWrongScreenContent
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.AutoUploadTurnedOffFragment

class AutoUploadSomethingWrongFragment : AutoUploadSomethingWrongHiltBase() {

    /**
     * The view model is scoped to this fragment by viewModels(), so it survives configuration
     * changes.
     */
    private val viewModel: AutoUploadSomethingWrongViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            renderScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition is set in onCreate, before the view exists, so the fragment manager
        // applies it when this fragment enters.
        enterTransition = Slide()
    }

    private fun showTurnedOffScreen() {
        // Once the fragment is detached, activity is null and the navigation is skipped without
        // error.
        activity?.supportFragmentManager?.commit {
            replace(R.id.fullscreenContainer, AutoUploadTurnedOffFragment())
            // The back-stack entry is named after the target fragment's fully qualified class
            // name.
            addToBackStack(AutoUploadTurnedOffFragment::class.qualifiedName)
        }
    }

    private fun showSelectiveBuckets() {
        activity?.supportFragmentManager?.commit {
            replace(
                R.id.fullscreenContainer,
                BlockingAutoUploadSelectiveBucketsFragment.newInstance(getString(R.string.max_blocking_loading_bucket_selection_header))
            )
            addToBackStack(BlockingAutoUploadSelectiveBucketsFragment::class.qualifiedName)
        }
    }

    @Composable
    private fun renderScreen() {
        AppTheme {
            renderContent()
        }
    }

    @Composable
    private fun renderContent() {
        AutoUploadSomethingWrongScreenContent(
            onConfirmClick = { onSelectBucketsClicked() },
            onDisableClick = { onTurnOffClicked() }
        )
    }

    private fun onSelectBucketsClicked() {
        showSelectiveBuckets()
    }

    private fun onTurnOffClicked() {
        // Auto-upload is turned off before the screen switch is committed, so the turned-off
        // screen follows the state change.
        viewModel.turnOffAutoUploadWithAnalytics()
        showTurnedOffScreen()
    }
}
