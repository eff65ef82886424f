/*
 * Shows a story poll as a bottom sheet dialog whose content is a Compose screen driven by a poll
 * view model scoped to this fragment. The screen reads poll state in a lifecycle-aware way,
 * forwards user events to that view model, and can close the sheet through dismiss. On dismissal,
 * the story page view model shared with the parent fragment is notified first, then the poll view
 * model. The companion's show puts the analytic data into the arguments and adds the sheet under a
 * fixed tag.
 */
package ru.pelraro.cloud.stories.poll

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import theme2.AppTheme
import ru.pelraro.cloud.stories.viewer.page.StoryPageEvent
import ru.pelraro.cloud.stories.viewer.page.StoryPageViewModel
import styles.CtaDialogStyles

class StoryPollBottomSheetFragment : StoryPollBottomSheetBase() {

    override fun getTheme(): Int = CtaDialogStyles.bottomSheetTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, not to window
            // detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val state by storyPollViewModel.state
                    .collectAsStateWithLifecycle()
                AppTheme {
                    StoryPollScreen(
                        state,
                        storyPollViewModel.effects,
                        remember(storyPollViewModel) { storyPollViewModel::sendEvent },
                        remember(this@StoryPollBottomSheetFragment) {
                            this@StoryPollBottomSheetFragment::dismiss
                        },
                    )
                }
            }
        }

    /**
     * Runs whenever the dialog is dismissed, including through the dismiss reference passed to the
     * screen.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        storyPageViewModel.sendEvent(StoryPageEvent.DismissPollEvent)
        storyPollViewModel.sendEvent(StoryPollEvent.Dismiss)
    }

    // Shared with the parent fragment that hosts the story page.
    private val storyPageViewModel: StoryPageViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private val storyPollViewModel: StoryPollViewModel by viewModels()

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            analyticData: StoryPollAnalyticSender.AnalyticData
        ) {
            StoryPollBottomSheetFragment()
                .apply {
                    // Arguments are restored with the fragment, so the analytic data survives
                    // recreation.
                    arguments = bundleOf(
                        "EXTRA_PARAM_STORY_POLL_ANALYTIC_DATA" to analyticData
                    )
                }
                .show(fragmentManager, "StoryPollBottomSheetFragment")
        }
    }
}
