/*
 * Shows one marketing story page inside the story viewer. On each segment change it fills the
 * header and bottom texts from the content element at the page index, asks the view model to load
 * that element's image, and wires the action button. Each rendered bitmap becomes the share source
 * until the next segment is ready. An action link either leaves the app and closes the viewer, or
 * opens a web view dialog and pauses playback. The dialog reports back through a fragment result
 * keyed by page id, which resumes playback.
 */
package ru.pelraro.cloud.stories.ui.pages

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.launch

import layouts.LayoutIds

import logging.LoggerFacade

import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.databinding.PageMarketingStoryLayoutBinding
import ru.pelraro.cloud.stories.ui.fragments.WebViewFragment
import ru.pelraro.cloud.stories.ui.viewer.StoryViewerFragment.StoryCloseWay
import ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar
import ru.pelraro.cloud.stories.utils.containsRemoteHost
import ru.pelraro.cloud.stories.utils.setViewVisible

import ru.pelraro.cloud.stories.utils.setIsVisible
import ru.pelraro.cloud.stories.utils.setTextOrHide

class MarketingFragment : MarketingFragmentBase(LayoutIds.page_marketing_story_layout) {

    private val binding: PageMarketingStoryLayoutBinding by viewBinding<PageMarketingStoryLayoutBinding>(CreateMethod.BIND)
    /**
     * Reads the page id from arguments, so first access must follow newInstance; page id 3 gives
     * "WEB_VIEW_REQUEST_KEY_PREFIX3", and missing arguments give a "null" suffix.
     */
    private val requestKey: String by lazy {
        buildRequestKey(this)
    }

    companion object {
        fun newInstance(
            storyId: String,
            pageId: Int,
            data: Bundle?
        ) = MarketingFragment().apply {
            arguments = bundleOf(
                "EXTRA_PARAMS_STORY_ID" to storyId,
                "EXTRA_PARAMS_PAGE_ID" to pageId,
            ).apply {
                // Extra data is merged last, so any entry in it under the same key replaces the
                // story or page id.
                data?.let { putAll(it) }
            }
        }
    }

    override val segmentedProgressBar: SegmentedProgressBar
        get() = binding.storyProgress

    override val loadingContainer: FrameLayout
        get() = binding.progressArea.storiesProgressArea

    override val refreshTarget: View
        get() = binding.errorArea.storiesErrorAreaRefresh

    /**
     * Only the error area's visibility changes; the throwable is not shown.
     */
    override fun setErrorState(isError: Boolean, t: Throwable?) {
        val binding = binding.errorArea
        binding.storiesErrorAreaId.isVisible = isError
    }

    override fun setContentVisible(isVisible: Boolean) {
        binding.actionUrlButtonText.setIsVisible(isVisible)
        // The clickable frame mirrors the button text, so it is hidden whenever the text is
        // hidden.
        binding.contentFrame.visibility = binding.actionUrlButtonText.visibility
        // Sharing needs both visible content and the remote share flag.
        binding.shareStory.setViewVisible(isVisible && storyRemoteParams.isShareEnabled())
    }

    override fun setControlsVisible(isVisible: Boolean) {
        binding.storyProgress.setViewVisible(isVisible)
        binding.ivClose.setViewVisible(isVisible)
        binding.shareStory.setViewVisible(isVisible && storyRemoteParams.isShareEnabled())
    }

    override fun renderBitmap(bitmap: Bitmap) {
        binding.closeImage.setImageBitmap(bitmap)

        // Each render replaces the listener, so sharing always uses the latest bitmap.
        binding.shareStory.setOnClickListener {
            onShareClick(bitmap)
        }
    }

    override fun onSegmentReady() {
        // Until renderBitmap sets a new listener, share clicks do nothing.
        binding.shareStory.setOnClickListener(null)
    }

    override fun onSegmentChanged(
        playingStoryItem: StoryItemDTO,
        pageId: Int,
        duration: Long,
    ) {
        super.onSegmentChanged(playingStoryItem, pageId, duration)
        // Other item types are logged and skipped, leaving the previous texts on screen.
        if (playingStoryItem !is StoryItemDTO.MarketingStoryItem) {
            LoggerFacade.error(
                "story_item_type_is_not_marketing",
                IllegalArgumentException("Story item type is wrong, expected MarketingStoryItem type, but found $playingStoryItem"),
            )
            return
        }
        // Releases the previous image load before a new one starts.
        storyViewModel.releaseImageLoad()
        val header = playingStoryItem.header
        // With three content elements, pages 0 to 2 render and page 3 logs the index error along
        // with the video flag.
        if (pageId < header.content.size) {
            // Throws ClassCastException if the element at this index is another subtype.
            val contentElement: ContentElementDTO.ContentElementWithUrlAndAction =
                header.content[pageId] as ContentElementDTO.ContentElementWithUrlAndAction

            binding.headerTitle.setTextOrHide(header.topTitle)
            binding.headerSubtitle.setTextOrHide(header.topSubtitle)
            binding.bottomHeaderTitle.setTextOrHide(contentElement.title)
            binding.bottomHeaderSubtitle.setTextOrHide(contentElement.description)
            binding.actionUrlButtonText.setTextOrHide(contentElement.button?.title)
            // A null button title hides the text, and so also hides the frame.
            binding.contentFrame.visibility = binding.actionUrlButtonText.visibility

            storyViewModel.loadImage(
                header.content[pageId],
                isCurrentStory(),
            )

            binding.contentFrame.setOnClickListener {
                onActionClick(contentElement)
            }
        } else {
            LoggerFacade.errorWithParams(
                "render_marketing_story",
                IllegalStateException("IndexOutOfBound: index = $pageId while list size is ${header.content.size} for storyId: ${playingStoryItem.id}"),
                mapOf("video_in_story_enabled" to storyViewModel.remoteParamsResult.isVideoEnabled.toString()))
        }
    }

    private fun onActionClick(contentElement: ContentElementDTO.ContentElementWithUrlAndAction) {
        // Without a button, a click opens nothing and logs nothing.
        contentElement.button?.let {
            openUrl(it.actionURL)
            storyViewModel.logButtonClickEvent(
                nameButton = it.title,
                typeButton = if (it.actionURL.containsRemoteHost()) {
                    "deeplink"
                } else {
                    "weblink"
                },
            )
        }
    }

    private fun openUrl(url: String) {
        // Reported before both branches, since either one interrupts loading of the current
        // element.
        storyContentLoadingEventSender.onLoadingInterrupted(storyViewerStateHolder.element, "open_url")
        // Deeplinks go to the system, other links open in the in-app web view
        if (url.containsRemoteHost()) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            requireContext().startActivity(intent)
            closeStoriesViewer(StoryCloseWay.OPEN_LINK)
        } else {
            WebViewFragment.newInstance(
                url = url,
                requestKey = requestKey
            ).show(parentFragmentManager, "StoryArticleWebViewFragment")
            // Playback stays paused while the web view is shown; onFragmentResult resumes it.
            pause()
        }
    }

    private fun onShareClick(bitmap: Bitmap) {
        storyViewModel.logShareButtonClicked()
        lifecycleScope.launch {
            // The element id is used as the shared file name, or "none" when no element is
            // current.
            val storyObjectId = getCurrentContentElement()?.elementId ?: "none"
            storyFeaturesViewModel.share(
                context = requireActivity(),
                bitmap = bitmap,
                fileName = storyObjectId
            )
        }
    }

    private fun onCloseClick(view: View) {
        closeStoriesViewer(StoryCloseWay.CLOSE_BUTTON)
    }

    // The web view reported back; continue playback if this page is active
    private fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // If the page is not resumed, playback stays paused.
        if (isResumed) resume()
    }

    private fun buildRequestKey(fragment: MarketingFragment) = "WEB_VIEW_REQUEST_KEY_PREFIX" + fragment.arguments?.get(
            "EXTRA_PARAMS_PAGE_ID").toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the same page-scoped key passed to WebViewFragment, so only
        // this page's dialog result reaches it.
        setFragmentResultListener(requestKey) { requestKey, bundle ->
            onFragmentResult(requestKey, bundle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close button uses its own close way, separate from OPEN_LINK.
        binding.ivClose.setOnClickListener(::onCloseClick)
    }
}
