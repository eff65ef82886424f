/*
 * A bottom sheet dialog fragment that shows the Ctas composable for the parent story screen and
 * reuses that screen's view models. On view creation it logs the opening, resets the selection,
 * loads data only if it is not already loaded, and preselects the index passed to newInstance.
 * Callbacks from the composable lead to sharing, favourite toggling, file removal and closing.
 * Every dismissal ends in onDismiss, which resets sharing, resumes the parent HistoryFragment and
 * sends DismissCtaEvent. The parent must be a HistoryFragment, because several paths cast
 * requireParentFragment() to it.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas

import events.CtaEvent
import theme2.AppTheme
import app.cloud.colors.LocalCloudColors
import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import javax.inject.Inject
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.ui.StoryViewModel
import ru.pelraro.cloud.stories.ui.models.StoryItemResult
import ru.pelraro.cloud.stories.ui.pages.HistoryFragment
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusEvent
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusViewModel
import ru.pelraro.cloud.stories.ui.viewer.StoryFeaturesViewModel
import ru.pelraro.cloud.stories.viewer.page.StoryPageEvent
import ru.pelraro.cloud.stories.viewer.page.StoryPageViewModel
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import state.Resource

class CtaStoriesBottomSheetDialog : Hilt_CtaStoriesBottomSheetDialog() {

    /**
     * Read during composition to choose between the dark and light AppTheme.
     */
    @Inject
    lateinit var themeProvider: ThemeProvider

    // All view models are scoped to the parent fragment
    private val pageBusViewModel by viewModels<PageBusViewModel>(ownerProducer = { requireParentFragment() })

    private val storyViewModel by viewModels<StoryViewModel>(ownerProducer = { requireParentFragment() })

    private val storyFeaturesViewModel by viewModels<StoryFeaturesViewModel>(ownerProducer = { requireParentFragment() })

    private val ctaStoriesViewModel by viewModels<CtaStoriesViewModel>(ownerProducer = { requireParentFragment() })

    private val storyPageViewModel by viewModels<StoryPageViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Runs on back press or outside touch, before onDismiss, which does the closing steps.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        ctaStoriesViewModel.logOpenCtas()
        // Clearing first means the toggle below starts from an empty selection, so any selection
        // left in the shared view model from an earlier opening is not flipped.
        ctaStoriesViewModel.clearSelection()
        // Loading, error or other non-success states trigger updateData, while an already
        // successful result is reused without a new request.
        if(ctaStoriesViewModel.storyStateFlow.value !is Resource.Success){
            ctaStoriesViewModel.updateData()
        }
        // getInt returns 0 if the key is missing, but newInstance always sets it.
        val startIndex = requireArguments().getInt("current_index")
        ctaStoriesViewModel.toggleSelection(startIndex)

        // Bound to viewLifecycleOwner, so the observer is removed with the view; only Dismissed
        // re-initialises the ctas state, and every other event is ignored.
        storyFeaturesViewModel.ctasState.observe(viewLifecycleOwner) {
            handleFeatureEvent(it)
        }

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(themeProvider.isDarkThemeState()) {
                    // With skipPartiallyExpanded the sheet opens fully expanded and has no
                    // half-open state.
                    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                    ModalBottomSheet(
                        modifier = Modifier
                            .fillMaxWidth()
                            .navigationBarsPadding(),
                        sheetState = sheetState,
                        onDismissRequest = {
                            dismiss()
                        },
                        shape = RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp
                        ),
                        containerColor = LocalCloudColors.current.background.bottomSheet,
                        scrimColor = LocalCloudColors.current.overlay.scrim,
                        dragHandle = null,
                        properties = ModalBottomSheetProperties(true)
                    ) {
                        // Arguments are positional; the two share lambdas differ only in the
                        // shareVk flag, and the rest map to favourite toggling, file removal and
                        // plain closing.
                        Ctas(
                            startIndex,
                            ctaStoriesViewModel,
                            false,
                            { shareFiles(false) },
                            { shareFiles(true) },
                            { observeStoryPages(startIndex) },
                            { observeDismissRequest() },
                            { dismiss() },
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs for every way the dialog closes, so the parent is resumed exactly here; the cast throws
     * if the parent is not a HistoryFragment.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (storyFeaturesViewModel.isCtasEnabled()) {
            storyFeaturesViewModel.resetShare()
        }
        (requireParentFragment() as HistoryFragment).resume()
        storyPageViewModel.sendEvent(StoryPageEvent.DismissCtaEvent)
    }

    private fun observeDismissRequest() {
        // removeFiles reports its outcome through the callback, and handleDismissResult decides
        // what follows.
        ctaStoriesViewModel.removeFiles {
            handleDismissResult(it)
        }
    }

    /**
     * True resumes paging and closes the dialog, while false refreshes the story viewer and opens
     * the resulting item before closing.
     */
    private fun handleDismissResult(deletionFinished: Boolean) {
        if (deletionFinished) {
            pageBusViewModel.sendAction(PageBusEvent.ResumeEvent)
            dismiss()
        } else {
            storyViewModel.updateStoryViewer {
                navigateToStory(it)
            }
        }
    }

    private fun navigateToStory(result: StoryItemResult) {
        (requireParentFragment() as HistoryFragment).showStoryItem(result)
        dismiss()
    }

    private fun observeStoryPages(currentIndex: Int) {
        // Only the toggle for the dialog's own start index updates the feature favourite value;
        // for example, with startIndex 2 and toggles at 1 and 2, only index 2's result is applied.
        // Stories reload after all toggles finish.
        ctaStoriesViewModel.toggleFavorite(
            toggleCallback = { index, isFavorite ->
                if (index == currentIndex) {
                    storyFeaturesViewModel.initFavouriteValue(isFavorite)
                }
            },
            finalCallback = { reloadStories() }
        )
    }

    private fun reloadStories() {
        val context = requireContext()
        // The flags are passed positionally to load; their meaning is defined there.
        storyViewModel.load(context, true, false)
    }

    private fun shareFiles(shareVk: Boolean) {
        // The selected content arrives through a callback and is then shared with the host
        // activity as the context.
        ctaStoriesViewModel.getSelectedContent {
            handleFilesToShare(shareVk, it)
        }
    }

    private fun handleFilesToShare(shareVk: Boolean, files: List<ContentElementDTO>) {
        storyFeaturesViewModel.shareFiles(requireActivity(), files, shareVk)
    }

    private fun handleFeatureEvent(event: CtaEvent) {
        when (event) {
            is CtaEvent.Dismissed -> {
                storyFeaturesViewModel.initCtasState()
            }

            else -> {}
        }
    }

    companion object {

        /**
         * Stores the index under the same "current_index" key that onCreateView reads.
         */
        fun newInstance(currentIndex: Int): CtaStoriesBottomSheetDialog {
            return CtaStoriesBottomSheetDialog().apply {
                arguments = bundleOf(
                    "current_index" to currentIndex
                )
            }
        }
    }

}
