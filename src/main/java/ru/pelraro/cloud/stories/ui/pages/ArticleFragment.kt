/*
 * Renders one article-type story page. For each segment it fills the titles and the action button
 * from the matching header content element, starts the image load and sets the button frame to
 * open that element's link. URLs for which containsRemoteHost is true open through an ACTION_VIEW
 * intent. Other URLs open in WebViewFragment. In both cases the page pauses. A fragment result
 * keyed by page id resumes the page when the WebView dialog is destroyed.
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
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import logging.LoggerFacade
import res.LayoutIds
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO.ContentElementWithUrlAndWebLink
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO.ArticleStoryItem
import ru.pelraro.cloud.stories.databinding.PageArticleStoryLayoutBinding
import ru.pelraro.cloud.stories.ui.fragments.WebViewFragment
import ru.pelraro.cloud.stories.ui.viewer.StoryViewerFragment
import ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar
import ru.pelraro.cloud.stories.utils.containsRemoteHost
import ru.pelraro.cloud.stories.utils.setViewVisible
import ru.pelraro.cloud.stories.utils.bindText
import ru.pelraro.cloud.stories.utils.bindVisibility

internal class ArticleFragment : ArticleFragmentBase(LayoutIds.pageArticleStoryLayout) {

    private val binding by viewBinding<PageArticleStoryLayoutBinding>(createMethod = CreateMethod.BIND)

    /**
     * The key ends with the page id, so each page listens only to its own dialog. For example,
     * page 3 gives "WEB_VIEW_REQUEST_KEY_PREFIX3".
     */
    private val webViewRequestKey by lazy {
        "WEB_VIEW_REQUEST_KEY_PREFIX${arguments?.get("EXTRA_PARAMS_PAGE_ID")}"
    }

    override fun renderBitmap(bitmap: Bitmap) {
        binding.closeImage.setImageBitmap(bitmap)
    }

    override fun setErrorState(isError: Boolean, throwable: Throwable?) {
        binding.errorArea.storiesErrorAreaId.isVisible = isError
    }

    override fun setContentVisible(visible: Boolean) {
        binding.actionUrlButtonText.bindVisibility(visible)

        // The clickable frame copies the button text's visibility, so it hides whenever the text
        // does.
        binding.contentFrame.visibility = binding.actionUrlButtonText.visibility
    }

    override fun setControlsVisible(visible: Boolean) {
        binding.headerTitle.setViewVisible(visible)
        binding.headerSubtitle.setViewVisible(visible)
        binding.storyProgress.setViewVisible(visible)
        binding.ivClose.setViewVisible(visible)
    }

    override fun onSegmentChanged(item: StoryItemDTO, index: Int, duration: Long) {
        super.onSegmentChanged(item, index, duration)

        // Items that are not articles are logged and skipped, and the views keep the previous
        // segment's content.
        if (item !is ArticleStoryItem) {
            LoggerFacade.errorWithParams(
                "story_item_type_is_not_article",
                IllegalArgumentException("Story item type is wrong, expected ArticleStoryItem type, but found $item")
            )
            return
        }

        // This is called before loadImage starts the new segment's image.
        storyViewModel.releaseImageLoad()
        val header = item.header
        when {
            // The index must be inside header.content. For example, index 3 with 3 elements falls
            // to the else branch, where it is only logged and nothing is rendered.
            index < header.content.size -> {
                // This cast throws if the element is not a ContentElementWithUrlAndWebLink.
                val data = header.content[index] as ContentElementWithUrlAndWebLink

                binding.headerTitle.bindText(header.topTitle)
                binding.headerSubtitle.bindText(header.topSubtitle)

                binding.bottomHeaderTitle.bindText(data.title)
                binding.bottomHeaderSubtitle.bindText(data.description)
                binding.actionUrlButtonText.bindText(data.button.title)

                // This is reapplied after the button text is bound, so the frame follows the
                // text's visibility for this segment.
                binding.contentFrame.visibility = binding.actionUrlButtonText.visibility

                // The second argument tells the view model whether this page's story is the one
                // currently shown.
                storyViewModel.loadImage(
                    item.header.content[index] as ContentElementDTO,
                    isCurrentStory()
                )

                // The listener is replaced on every segment change, so a click always uses the
                // current segment's button.
                binding.contentFrame.setOnClickListener {
                    openUrl(data.button.actionURL)
                    // The event is labelled "deeplink" when containsRemoteHost is true and
                    // "weblink" otherwise.
                    storyViewModel.logButtonClickEvent(
                        nameButton = data.button.title,
                        typeButton = if (data.button.actionURL.containsRemoteHost()) {
                            "deeplink"
                        } else {
                            "weblink"
                        }
                    )
                }
            }
            else -> {
                LoggerFacade.errorWithParams(
                    "render_article_story",
                    IllegalStateException("IndexOutOfBound: index = $index while list size is ${header.content.size} for storyId: ${item.id}"),
                    mapOf("video_in_story_enabled" to storyViewModel.remoteParamsResult.isVideoEnabled.toString())
                )
            }
        }
    }

    /**
     * These getters read the binding on every access, so they only work while the view exists.
     */
    override val refreshTarget: View get() = binding.errorArea.storiesErrorAreaRefresh

    override val loadingContainer: FrameLayout get() = binding.progressArea.storiesProgressArea

    override val segmentedProgressBar: SegmentedProgressBar get() = binding.storyProgress

    private fun openUrl(url: String?) {
        // Loading is reported as interrupted before any navigation, even when the URL is null.
        storyContentLoadingEventSender.onLoadingInterrupted(storyViewerStateHolder.element, "open_url")

        // If the URL is null, nothing opens and the page is not paused.
        url?.let { _url ->
            when {
                _url.containsRemoteHost() -> {
                    requireContext().startActivity(
                        Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(_url)
                        }
                    )
                }
                else -> {
                    WebViewFragment
                        .newInstance(_url, webViewRequestKey)
                        .show(parentFragmentManager, "StoryArticleWebViewFragment")
                }
            }
            // Only the WebView path has a resume hook, the result listener set in onCreate. After
            // an external activity, resuming is left to other code.
            pause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // It is registered in onCreate, so it exists before any dialog is shown. The isResumed
        // check stops a result that arrives while the fragment is not resumed from restarting
        // playback.
        setFragmentResultListener(webViewRequestKey) { _, _ ->
            if (isResumed)
                resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener {
            closeStoriesViewer(StoryViewerFragment.StoryCloseWay.CLOSE_BUTTON)
        }
    }

    companion object {
        /**
         * The optional data bundle is merged after the two id keys, so matching keys in it replace
         * storyId or pageId.
         */
        fun newInstance(storyId: String, pageId: Int, data: Bundle?): ArticleFragment {
            return ArticleFragment().apply {
                arguments = bundleOf(
                    "EXTRA_PARAMS_STORY_ID" to storyId,
                    "EXTRA_PARAMS_PAGE_ID" to pageId
                ).apply {
                    data?.let { putAll(it) }
                }
            }
        }
    }
}
