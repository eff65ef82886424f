/*
 * Shows a Compose screen with two actions, choosing albums or turning auto-upload off, and
 * navigates to the matching follow-up screen. The fragment hosts a ComposeView, wraps the screen
 * in AppTheme, and passes it two callbacks plus title and button string resources from the view
 * model. Both actions replace this fragment in R.id.fragment_container and add the change to the
 * back stack, so Back returns here.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental

import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import ru.pelraro.cloud.R
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBucketsExperimental.BlockingAutoUploadSelectiveBucketsFragmentExperimental
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental.viewmodel.AutoUploadSomethingWrongViewModelExperimental
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOffExperimental.AutoUploadTurnedOffFragmentExperimental
import autoupload.somethingwrong.view.AutoUploadSomethingWrongScreenExperimental
import theme2.AppTheme

class AutoUploadSomethingWrongFragmentExperimental : AutoUploadSomethingWrongExperimentalHiltBase() {

    /**
     * Scoped to this fragment by viewModels(), so it is kept across configuration changes.
     */
    private val viewModel: AutoUploadSomethingWrongViewModelExperimental by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slide plays when this fragment enters.
        enterTransition = Slide()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The UI is built entirely in Compose on the fragment's context, with no XML layout.
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            renderContent()
        }
        return composeView
    }

    @Composable
    private fun renderContent() {
        AppTheme {
            renderScreen()
        }
    }

    @Composable
    private fun renderScreen() {
        AutoUploadSomethingWrongScreenExperimental(
            ::onChooseAlbumClick,
            ::onTurnOffRequested,
            viewModel.getTitleRes(),
            viewModel.getButtonTextRes(),
        )
    }

    private fun onChooseAlbumClick() {
        // The event is reported before navigating, so it is still sent when a detached fragment
        // skips navigation.
        ReportDsl.namedWithParams("event_splashscreen_alert_click", mapOf(Pair("name", "autoupload_choose_album"))).report()
        showSelectiveBucketsScreen()
    }

    private fun onTurnOffRequested() {
        // Auto-upload is disabled through the view model first, then the turned-off screen is
        // shown.
        viewModel.disableAutoUpload()
        showTurnedOffScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ((requireActivity()) as AppCompatActivity).supportActionBar?.hide()
    }

    private fun showTurnedOffScreen() {
        // This uses the activity's fragment manager rather than the child manager, and does
        // nothing when the fragment is detached.
        activity?.supportFragmentManager?.let { fragmentManager ->
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, AutoUploadTurnedOffFragmentExperimental())
            // The back stack entry is named by the class's qualified name, so it can be popped by
            // that name.
            transaction.addToBackStack(AutoUploadTurnedOffFragmentExperimental::class.qualifiedName)
            transaction.commit()
        }
    }

    private fun showSelectiveBucketsScreen () {
        activity?.supportFragmentManager?.let { fragmentManager ->
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, BlockingAutoUploadSelectiveBucketsFragmentExperimental.createInstance("FROM_AUTO_UPLOAD_SETTING"))
            transaction.addToBackStack(BlockingAutoUploadSelectiveBucketsFragmentExperimental::class.qualifiedName)
            transaction.commit()
        }
    }

    companion object
}
