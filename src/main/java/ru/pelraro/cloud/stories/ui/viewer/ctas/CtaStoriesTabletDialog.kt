/*
 * Shows a tablet-styled dialog that renders the CTA stories viewer in Compose and takes all its
 * view models from the parent fragment, so selection, story data and page state are shared with
 * that parent. On view creation it resets and preselects the selection, loads story data if none
 * has loaded successfully yet, and passes click callbacks into `Ctas`. Share callbacks send the
 * selected header items to `shareFiles`, and a close request removes files before either
 * dismissing or handing a story item back to the parent. Dismissal resumes the parent
 * `HistoryFragment` and posts a dismiss event to the page view model.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas

import theme2.AppTheme
import events.CtaEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import javax.inject.Inject
import resources.CtaDialogStyles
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

class CtaStoriesTabletDialog : Hilt_CtaStoriesTabletDialog() {
    companion object {
        /**
         * The index is stored in the arguments bundle because fragment arguments are restored when
         * the dialog is recreated; `currentIndex` reads it back under the same key.
         */
        fun create(currentIndex: Int) = CtaStoriesTabletDialog().apply {
            arguments = bundleOf(
                "current_index" to currentIndex,
            )
        }
    }

    @Inject
    lateinit var themeProvider: ThemeProvider

    /**
     * Every view model here is owned by the parent fragment, so `requireParentFragment` throws if
     * the dialog is not shown as a child fragment.
     */
    private val pageBusViewModel by viewModels<PageBusViewModel>(ownerProducer = { requireParentFragment() })
    private val storyViewModel by viewModels<StoryViewModel>(ownerProducer = { requireParentFragment() })
    private val storyFeaturesViewModel by viewModels<StoryFeaturesViewModel>(ownerProducer = { requireParentFragment() })
    private val ctaStoriesViewModel by viewModels<CtaStoriesViewModel>(ownerProducer = { requireParentFragment() })
    private val storyPageViewModel by viewModels<StoryPageViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * `getInt` returns 0 if the key is absent, for example when the dialog is built without
     * `create`.
     */
    private val currentIndex: Int
        get() = requireArguments().getInt("current_index")

    private val isDarkTheme: Boolean
        @Composable get() = themeProvider.isDarkThemeState()

    override fun getTheme(): Int {
        return CtaDialogStyles.ctaTabletDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ctaStoriesViewModel.logOpenCtas()
        // The selection is cleared first so that the toggle below starts from an empty selection
        // rather than from one left over from an earlier opening.
        ctaStoriesViewModel.clearSelection()
        // A reload happens only while the state is not `Resource.Success`, so data that is already
        // loaded is reused.
        if (ctaStoriesViewModel.storyStateFlow.value !is Resource.Success) {
            ctaStoriesViewModel.updateData()
        }
        val index = currentIndex
        ctaStoriesViewModel.toggleSelection(index)
        storyFeaturesViewModel.ctasState.observe(viewLifecycleOwner) { onEvent(it) }
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree lifecycle, which follows the
            // fragment's view and not the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { composeThemedContent(index) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Both `!!` rely on the dialog and its window existing by `onResume`; wrap-content sizing
        // plus a transparent background leaves the composable to draw its own shape.
        dialog!!.window!!.apply {
            val params = attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (storyFeaturesViewModel.isCtasEnabled()) {
            storyFeaturesViewModel.resetShare()
        }
        (requireParentFragment() as HistoryFragment).resume()
        storyPageViewModel.sendEvent(StoryPageEvent.DismissCtaEvent)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    @Composable
    private fun composeThemedContent(index: Int) {
        AppTheme(darkTheme = isDarkTheme) {
            composeStoriesContent(index)
        }
    }

    @Composable
    private fun composeStoriesContent(currentIndex: Int) {
        Ctas(
            currentIndex,
            ctaStoriesViewModel,
            true,
            ::onShareClick,
            ::onShareVkClick,
            { onCurrentPageChanged(currentIndex) },
            ::onRequestClose,
            ::onDismissClick,
        )
    }

    private fun onDismissClick() {
        dismiss()
    }

    private fun onShareClick() {
        shareCurrentStory(shareVk = false)
    }

    private fun onShareVkClick() {
        shareCurrentStory(shareVk = true)
    }

    private fun shareCurrentStory(shareVk: Boolean) {
        // `data()!!` throws if the state holds no data. `slice` picks header items at the selected
        // indices in the order the selection gives them, and an out-of-range index throws.
        val headerContent = ctaStoriesViewModel.storyStateFlow.value.data()!!.header.content
        val ctasList = ctaStoriesViewModel.selectedIndicesFlow.value
        storyFeaturesViewModel.shareFiles(
            requireActivity(),
            headerContent.slice(ctasList),
            shareVk,
        )
    }

    private fun onCurrentPageChanged(index: Int) {
        observeCurrentPage(index)
    }

    private fun onRequestClose() {
        observeCloseRequest()
    }

    private fun onEvent(event: CtaEvent) {
        // Only `Close` is handled here; every other event is ignored.
        if (event is CtaEvent.Close) {
            storyFeaturesViewModel.initCtasState()
        }
    }

    private fun observeCurrentPage(index: Int) {
        ctaStoriesViewModel.toggleFavorite(
            toggleCallback = { page, value -> onPageSelectionChanged(index, page, value) },
            finalCallback = { requestStoriesReload() },
        )
    }

    /**
     * Of all the pages passed to the toggle callback, only the one matching the preselected index
     * updates the favourite value.
     */
    private fun onPageSelectionChanged(baseIndex: Int, page: Int, value: Boolean) {
        if (page == baseIndex) {
            storyFeaturesViewModel.initFavouriteValue(value)
        }
    }

    private fun requestStoriesReload() {
        // `forceUpdate = true` reloads the stories even if they are already cached, so favourite
        // changes become visible.
        storyViewModel.load(requireContext(), forceUpdate = true, false)
    }

    private fun observeCloseRequest() {
        ctaStoriesViewModel.removeFiles(::onCloseRequested)
    }

    /**
     * On success the page bus resumes playback and the dialog closes; on failure the viewer is
     * updated and the dialog closes only after a story item is returned.
     */
    private fun onCloseRequested(isSuccessful: Boolean) {
        if (isSuccessful) {
            pageBusViewModel.sendAction(PageBusEvent.ResumeEvent)
            dismiss()
        } else {
            storyViewModel.updateStoryViewer(::onStorySelected)
        }
    }

    private fun onStorySelected(storyItemResult: StoryItemResult) {
        (requireParentFragment() as HistoryFragment).showStoryItem(storyItemResult)
        dismiss()
    }
}
