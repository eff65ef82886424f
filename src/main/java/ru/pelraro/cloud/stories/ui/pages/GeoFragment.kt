/*
 * Renders a geo story page and rebinds it whenever the base fragment reports a story action.
 * onStoryAction reads the loaded story item from the shared view model, forwards any action other
 * than NONE to it, and then bindGeoItem fills header texts, the cached page image and click
 * handlers. A fragment-scoped view model handles page selection, page drawables and opening
 * details, while sharedViewModel() owns loading, actions and reload. Insets and the refresh
 * listener are set once in onViewCreated; bindGeoItem runs on every action. Both the top arrow and
 * the details area log a tap and open the same details.
 */
package ru.pelraro.cloud.stories.ui.pages

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import resources.StoriesLayouts

import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.databinding.PageGeoStoryLayoutBinding
import ru.pelraro.cloud.stories.ui.StoryViewModel
import ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.ActionType
import ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar
import ru.pelraro.cloud.stories.ui.utils.StoryLayoutValues

import logging.Logger
import zh.StoryEvent
import yh.DisplayUtils
import yh.ViewInsetUtils

internal class GeoFragment : BasePageFragment(StoriesLayouts.pageGeoStoryLayout) {
    private val viewModel: StoryViewModel by viewModels()

    private val binding by viewBinding<PageGeoStoryLayoutBinding>(createMethod = CreateMethod.BIND)
    private fun bindGeoItem(item: StoryItemDTO.RichStoryItem.GeoStoryItem, index: Int) {
        with(binding) {
            val header = item.header
            viewModel.selectPage(index)
            topTitle.text = header.topTitle
            topSubtitle.text = header.topSubtitle
            // The nullable binding field means this view is not present in every layout variant;
            // when absent, the bottom title is simply skipped.
            bottomTitle?.text = header.bottomTitle
            bottomSubtitle.text = header.bottomSubtitle
            // When no drawable is available for this index, the image keeps whatever it showed
            // before.
            viewModel.pageDrawable(index)?.let {
                image.setImageDrawable(it)
            }
            detailsArrow.setOnClickListener(::onTopClick)
            // Keep the bottom panel above the navigation bar
            var lp = bottomPanel.layoutParams as FrameLayout.LayoutParams
            // The margin is assigned, not added to, so repeated binds do not accumulate it; it
            // equals 32 dp in pixels plus the navigation bar height, e.g. 80 px + 126 px = 206 px,
            // or just 80 px when the bar size is null.
            lp.bottomMargin =
                DisplayUtils.dpToPx(this@GeoFragment, 32) + (DisplayUtils.navigationBarSize(this@GeoFragment)?.y ?: 0)
            bottomPanel.layoutParams = lp
            detailsArea.setOnClickListener(::onBottomClick)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            ViewInsetUtils.applyTopInset(topTitleContainer, StoryLayoutValues.topInset())
            ViewInsetUtils.applyBottomInset(bottomTitleContainer, StoryLayoutValues.bottomInset())
            ViewInsetUtils.applyBottomInset(detailsArrow, StoryLayoutValues.bottomInset())
            ViewInsetUtils.applyTopInset(storyProgress, StoryLayoutValues.topInset())
            errorArea.storiesErrorAreaRefresh.setOnClickListener(::onRefreshClick)
        }
    }

    override fun onStoryAction(index: Int, type: ActionType) {
        super.onStoryAction(index, type)
        // If the result or its story item is null, the action is only logged and neither forwarded
        // nor bound.
        val result = sharedViewModel().storyItemResult().f()?.data()
        val item = result?.storyItem
        if (item == null) {
            Logger.log("[GeoFragment]", "Story item Is Null")
            return
        }
        // NONE still rebinds the page below, it just skips notifying the shared view model.
        if (type != ActionType.NONE) {
            sharedViewModel().onAction(index, type)
        }
        // Precondition: this fragment is only shown for geo items; any other subtype makes this
        // cast throw.
        bindGeoItem(item as StoryItemDTO.RichStoryItem.GeoStoryItem, index)
    }

    private fun onTopClick(view: View) {
        // Emits a tap event before opening details; onBottomClick does the same.
        storyEvents().p(StoryEvent.Tap)
        viewModel.openDetails()
    }

    private fun onBottomClick(view: View) {
        storyEvents().p(StoryEvent.Tap)
        viewModel.openDetails()
    }

    private fun onRefreshClick(view: View) {
        // Retries loading through the shared view model, which is expected to re-drive the page
        // through onStoryAction.
        sharedViewModel().reload()
    }

    override fun getProgressBar(): SegmentedProgressBar {
        return binding.storyProgress
    }

    override fun getRefreshView(): View {
        return binding.errorArea.storiesErrorAreaRefresh
    }

    /**
     * Only visibility is toggled; the error value is not shown.
     */
    override fun setErrorVisible(visible: Boolean, error: Throwable?) {
        binding.errorArea.storiesErrorAreaId.isVisible = visible
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.progressArea.storiesProgressArea.isVisible = visible
    }

    override fun setStoriesVisible(visible: Boolean) {
        TODO("Not yet implemented")
    }

    override fun setProgressBarVisible(visible: Boolean) {
        TODO("Not yet implemented")
    }


    companion object {
        /**
         * The argument keys are plain string literals, so whatever reads these arguments must use
         * the exact same strings.
         */
        fun newInstance(storyId: String, pageId: Int): GeoFragment {
            val bundle = bundleOf(
                "EXTRA_PARAMS_STORY_ID" to storyId,
                "EXTRA_PARAMS_PAGE_ID" to pageId
            )
            val fragment = GeoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
