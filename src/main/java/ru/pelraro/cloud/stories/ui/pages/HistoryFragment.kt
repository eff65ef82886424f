/*
 * Shows one story page whose item must be a rich story: each segment change fills the header
 * texts, shows an image or a video for that element and rebinds the details, share and favourite
 * buttons. The base class drives the page through the overridden hooks. onContentShown opens
 * playerScope, which collects player state while the view is resumed, and starts the current
 * video. onContentHidden detaches the player and cancels both playerScope and loadVideoJob. View
 * models and lifecycle LiveData or flows feed pauses, CTA events and story data back into pause(),
 * resume() and the status text.
 */
package ru.pelraro.cloud.stories.ui.pages

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.LoggerFacade
import res.LayoutIds
import state.Resource
import ru.pelraro.cloud.stories.data.network.models.StoryFileElement as CloudItem
import app.stories.animation.AnimationProvider
import di.AppComponents
import events.CtaEvent
import icons.Drawables
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.databinding.PageHistoryStoryLayoutBinding
import ru.pelraro.cloud.stories.ui.models.StoryItemResult
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationTypeManager
import ru.pelraro.cloud.stories.ui.pages.bus.PageBusEvent
import ru.pelraro.cloud.stories.ui.viewer.StoryViewerFragment
import ru.pelraro.cloud.stories.ui.viewer.ctas.CtaStoriesViewModel
import ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar
import ru.pelraro.cloud.stories.utils.setViewVisible
import ru.pelraro.cloud.stories.video.PlayerState
import ru.pelraro.cloud.stories.viewer.page.StoryPageEvent
import ru.pelraro.cloud.stories.viewer.page.StoryPageState

/**
 * The layout id goes to the base constructor, which inflates it; the binding below only binds that
 * existing view.
 */
internal class HistoryFragment : HistoryFragmentBase(LayoutIds.page_history_story_layout) {
    /**
     * With CreateMethod.BIND the binding wraps the fragment's current view, so it is usable only
     * between onViewCreated and view destruction.
     */
    private val binding: PageHistoryStoryLayoutBinding by viewBinding(CreateMethod.BIND)

    /**
     * These three overrides hand views of this layout to the base class for its refresh, loading
     * and progress handling.
     */
    override val refreshTarget: View
        get() = binding.errorArea.storiesErrorAreaRefresh
    override val loadingContainer: FrameLayout
        get() = binding.progressArea.storiesProgressArea
    override val segmentedProgressBar: SegmentedProgressBar
        get() = binding.storyProgress

    /**
     * Scoped to this fragment and tracks which story it last showed (storyId) plus the favourite
     * state per element.
     */
    private val ctaViewModel: CtaStoriesViewModel by viewModels()

    /**
     * Set in onContentShown and cancelled then nulled in onContentHidden; it holds only the player
     * state collectors, not loadVideoJob.
     */
    private var playerScope: CoroutineScope? = null

    // Job of the running video load, cancelled before a new one starts
    private var loadVideoJob: Job? = null

    // Flag for showing the favourite button
    private val isFavouriteEnabled: Boolean = AppComponents.remoteParams().isFavouriteEnabled()

    /**
     * Observers and the close listener need the view, so they are set up only after super has
     * created it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        setupCloseButton()
    }

    /**
     * Puts the player from getVideoSettings back on the view when the page starts again, but only
     * for the current story showing a video.
     */
    override fun onStart() {
        super.onStart()
        if (isCurrentStory() && storyViewModel.isCurrentElementVideo) {
            binding.playerView.player = storyViewModel.getVideoSettings(requireContext())
        }
    }

    /**
     * The player call is a safe call, so pausing with no attached player does nothing.
     */
    override fun pause() {
        super.pause()
        if (storyViewModel.isCurrentElementVideo) {
            binding.playerView.player?.pause()
        }
    }

    override fun resume() {
        // A user pause wins: while isPaused is true nothing resumes, and a null value counts as
        // not paused.
        if (storyFeaturesViewModel.isPaused.value != true) {
            super.resume()
            if (storyViewModel.isCurrentElementVideo && isCurrentStory()) {
                binding.playerView.player?.play()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isCurrentStory() && storyViewModel.isCurrentElementVideo) {
            storyViewModel.setVideoResume(shouldResume())
        }
    }

    /**
     * Each call builds a scope with its own SupervisorJob on lifecycleScope's context, so one
     * failing collector does not cancel the other and onContentHidden can cancel both at once.
     */
    override fun onContentShown() {
        super.onContentShown()
        val scope = CoroutineScope(lifecycleScope.coroutineContext + SupervisorJob())
        subscribeToPlayerStateFlow(scope)
        playerScope = scope
        startCurrentVideo()
    }

    /**
     * Nulling the fields after cancelling makes a second call harmless.
     */
    override fun onContentHidden() {
        super.onContentHidden()
        binding.playerView.player = null
        playerScope?.cancel()
        playerScope = null
        loadVideoJob?.cancel()
        loadVideoJob = null
    }

    /**
     * Details shows only when the story has rich blocks, and favourite only when the remote flag
     * is on, even when isVisible is true.
     */
    override fun setControlsVisible(isVisible: Boolean) {
        with(binding) {
            headerTitle.setViewVisible(isVisible)
            headerSubtitle.setViewVisible(isVisible)
            bottomHeaderTitle.setViewVisible(isVisible)
            bottomHeaderSubtitle.setViewVisible(isVisible)
            storyProgress.setViewVisible(isVisible)
            detailsTv.setViewVisible(isVisible && storyViewModel.hasRichStoryBlocks())
            shareStory.setViewVisible(isVisible)
            favourite.setViewVisible(isVisible && isFavouriteEnabled)
            ivClose.setViewVisible(isVisible)
            gradientViewTop.setViewVisible(isVisible)
            gradientViewBottom.setViewVisible(isVisible)
        }
    }

    /**
     * Unlike setControlsVisible, this leaves the top header, progress bar, close button and
     * gradients untouched.
     */
    override fun setContentVisible(isVisible: Boolean) {
        with(binding) {
            detailsTv.setViewVisible(isVisible && storyViewModel.hasRichStoryBlocks())
            shareStory.setViewVisible(isVisible)
            bottomHeaderTitle.setViewVisible(isVisible)
            bottomHeaderSubtitle.setViewVisible(isVisible)
            favourite.setViewVisible(isVisible && isFavouriteEnabled)
        }
    }

    /**
     * Only the error area's visibility changes; the throwable is not used here.
     */
    override fun setErrorState(visible: Boolean, t: Throwable?) {
        binding.errorArea.storiesErrorAreaId.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun renderBitmap(bitmap: Bitmap) {
        binding.storiesContent.setImageBitmap(bitmap)
    }

    /**
     * The pending load is cancelled first so it cannot attach a player after the release below.
     * Video is paused and released only for the current story, while the image cache is cleared
     * for every page.
     */
    override fun onSegmentReady() {
        loadVideoJob?.cancel()
        loadVideoJob = null
        if (isCurrentStory()) {
            binding.playerView.player?.pause()
            storyViewModel.releaseVideo()
        }
        storyViewModel.clearImageCache()
    }

    /**
     * Three cases: a video whose player is in Error restarts the video, an image with an error
     * reloads that image, and anything else forces a full reload. The extra content != null check
     * is needed for the smart cast, because isImageContentWithError accepts null.
     */
    override fun reloadContent() {
        val content = getCurrentContentElement()
        when {
            isVideoWithPlayer(content) -> startCurrentVideo()
            isImageContentWithError(content) && content != null -> storyViewModel.loadImage(content, true)
            else -> storyViewModel.load(requireContext(), forceUpdate = true)
        }
    }

    override fun onSegmentChanged(item: StoryItemDTO, index: Int, duration: Long) {
        super.onSegmentChanged(item, index, duration)
        if (item is StoryItemDTO.RichStoryItem) {
            storyViewModel.releaseImageLoad()
            val richHeader = item.header as StoryItemDTO.RichStoryItem.RichHeader
            with(richHeader) {
                // Example: index 3 with 3 content elements is logged together with the video flag,
                // and nothing is shown for that segment.
                if (index >= content.count())
                    LoggerFacade.errorWithParams(
                        "render_history_story", IllegalStateException("IndexOutOfBound: index = ${index} while list size is ${content.count()} for storyId: ${item.id}"),
                        mapOf("video_in_story_enabled" to storyViewModel.remoteParamsResult.isVideoEnabled.toString())
                    )
                else {
                    val contentElement = content[index]
                    // PathWithTitle sets only the bottom texts, so the top header keeps its
                    // earlier text. PathWithTopTitle takes its top texts from the element and its
                    // bottom texts from bottomTitle and bottomSubtitle, not from the element. Any
                    // other type clears the bottom texts.
                    when (contentElement) {
                        is ContentElementDTO.ContentElementPathWithTitle -> {
                            binding.bottomHeaderTitle.text = contentElement.title
                            binding.bottomHeaderSubtitle.text = contentElement.subtitle
                        }

                        is ContentElementDTO.ContentElementPathWithTopTitle -> {
                            binding.headerTitle.text = contentElement.topTitle
                            binding.headerSubtitle.text = contentElement.topSubtitle
                            binding.bottomHeaderTitle.text = bottomTitle
                            binding.bottomHeaderSubtitle.text = bottomSubtitle
                        }

                        else -> {
                            binding.bottomHeaderTitle.text = null
                            binding.bottomHeaderSubtitle.text = null
                        }
                    }
                    // Content is shown before the buttons are rebound, and both get the same
                    // element and index.
                    showContent(contentElement, duration, index)
                    bindActions(contentElement, index)
                }
            }
        } else {
            // A non-rich item is only logged; the page keeps whatever it showed before.
            LoggerFacade.error(
                "story_item_type_is_not_history",
                IllegalArgumentException("Story item type is wrong, expected RichStoryItem type, but found $item")
            )
        }
    }

    /**
     * All observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
     * again for a new view.
     */
    private fun observeViewModels() = with(viewLifecycleOwner) {
        storyFeaturesViewModel.ctasState.observe(this, ::handleStoryEvent)
        storyFeaturesViewModel.isPaused.observe(this, ::onPausedChanged)
        if (isFavouriteEnabled) {
            storyFeaturesViewModel.favourite.observe(this) { isFavorite ->
                binding.favourite.visibility = View.VISIBLE
                binding.favourite.setImageResource(if (isFavorite) Drawables.ic_favourite_filled else Drawables.ic_favourite_outline)
            }
        }
        storyViewModel.storyResult.observe(this, ::onStoryItemChanged)
        // The animation manager comes from the parent fragment through Hilt EntryPoints, and only
        // when sound is on by default; otherwise the page does not scale with progress.
        val animationTypeManager = if (storyRemoteParams.isSoundByDefault) {
            EntryPoints
                .get(requireParentFragment(), AnimationProvider::class.java)
                .getAnimationTypeManager()
        } else {
            null
        }
        animationTypeManager?.let { observeStorySegmentProgress(it) }
    }

    /**
     * The collection restarts each time the view reaches STARTED and is cancelled when it drops
     * below.
     */
    private fun observeStorySegmentProgress(animationTypeManager: AnimationTypeManager) {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                collectStorySegmentProgress(animationTypeManager)
            }
        }
    }

    /**
     * Scales the page with the current segment's progress: this page's flow pieces narrow the page state to in-progress
     * states of the current story with progress in 0..1, map it to a scale through the animation manager and hand it
     * to ScaleCollector.
     */
    private suspend fun collectStorySegmentProgress(animationTypeManager: AnimationTypeManager) {
        SegmentScaleFlow(
            ProgressInRangeFlow(OnlyCurrentStoryFlow(InProgressStateFlow(storyPageViewModel.state))),
            animationTypeManager
        ).collect(ScaleCollector<Float>(this))
    }

    // The view binding, for the page's collectors (ScaleCollector).
    fun requireBinding(): PageHistoryStoryLayoutBinding = binding

    /**
     * Player states drive the page only while this story is the current one, as in this package's
     * SubscribeToPlayerStateFlow: loading and buffering show the loader, playing marks the content
     * attached, a pause goes to the page state and an error is reported.
     */
    private suspend fun collectPlayerState() {
        // Each state is logged before the current-story check, so non-current pages also log.
        // Buffering passes contentCanBeShow = true, unlike LoadingVideoUrl.
        storyViewModel.videoState.collect {
            LoggerFacade.info("STORY_VIEWER", "playerStateFlow fragmentTag: $tag, collect: $it")
            if (isCurrentStory()) {
                when (it) {
                    is PlayerState.LoadingVideoUrl -> onStartLoadingContent()
                    is PlayerState.Buffering -> onStartLoadingContent(contentCanBeShow = true)
                    is PlayerState.Playing -> onContentAttached()
                    is PlayerState.Paused -> storyPageViewModel.sendEvent(StoryPageEvent.PauseEvent)
                    is PlayerState.Error -> reportLoadError(it.throwable, "video_player_error")
                    is PlayerState.Init -> Unit
                }
            }
        }
    }

    /**
     * Sound updates of the player: playbackEvents (the player state's sound flag, replaying its last two values) is compared with
     * the value before it, as this package's SubscribeToLastPageFlow does, and a change from muted to sound on is logged
     * (logVideoSoundEnable sends "sound_on").
     */
    private suspend fun collectPlayerStateUpdates() {
        storyViewModel.playbackEvents.collect {
            val cache = storyViewModel.playbackEvents.replayCache
            // Example: a replay cache of [false, true] with the new value true reads index 0,
            // which is false, so the event is logged. A single-value cache reads index -1,
            // getOrNull gives null, and nothing is logged.
            if (it && cache.getOrNull(cache.lastIndex - 1) == false) {
                storyViewModel.logVideoSoundEnable()
            }
        }
    }

    /**
     * While resumed, any CTA event resumes playback if CTAs are disabled and no "[CtasShare]"
     * child fragment exists, and pauses otherwise. resume() itself still does nothing while the
     * paused flag is set.
     */
    private fun handleStoryEvent(event: CtaEvent) {
        if (isResumed) {
            if (!storyFeaturesViewModel.isCtasEnabled() &&
                childFragmentManager.findFragmentByTag("[CtasShare]") == null
            ) {
                resume()
            } else {
                pause()
            }
        }
        // The view is logged on StoryLoaded even when the fragment is not resumed.
        if (event is CtaEvent.StoryLoaded) {
            storyViewModel.logStoryViewed()
        }
    }

    private fun onPausedChanged(paused: Boolean) {
        if (paused) pause() else resume()
    }

    /**
     * Resources without data, such as loading or error, change nothing.
     */
    private fun onStoryItemChanged(resource: Resource<StoryItemResult>) {

        resource.data()?.let {
            // A rich item's count is the sum of photos over its blocks: blocks of 3 and 2 give
            // "5", and an empty block list gives "0". When blocks is null, the header's content
            // size is used instead.
            binding.statusText.text = it.storyItem.let {
                (it as? StoryItemDTO.RichStoryItem)?.blocks?.sumOf { block ->
                    (block as StoryItemDTO.RichStoryItem.Block.PhotosBlock).content.size
                } ?: it.header.content.size
            }.toString()
            // Comparing ids keeps repeated emissions for the same story from calling showStory
            // again.
            if (it.storyItem.id != ctaViewModel.storyId) {
                ctaViewModel.storyId = it.storyItem.id
                ctaViewModel.showStory(it.storyItem)
            }
        }
    }

    private fun showContent(
        contentElement: ContentElementDTO,
        duration: Long,
        indexOfElement: Int
    ) {
        // Views switch for any page, but a video is loaded only for the current story so pages off
        // screen do not start playback. An image is always requested, with isCurrentStory() passed
        // along.
        if (contentElement is CloudItem && contentElement.isVideo()) {
            binding.storiesContent.visibility = View.GONE
            binding.playerView.visibility = View.VISIBLE
            if (isCurrentStory()) {
                loadVideo(
                    contentElement.file.path,
                    duration,
                    indexOfElement
                )
            }
        } else {
            binding.storiesContent.visibility = View.VISIBLE
            binding.playerView.visibility = View.GONE
            storyViewModel.loadImage(contentElement, isCurrentStory())
        }
    }

    private fun bindActions(
        contentElement: ContentElementDTO,
        indexOfElement: Int
    ) {
        // Listeners are replaced on each segment change, so each click uses the current element
        // and index.
        binding.detailsTv.setOnClickListener { onDetailsClick() }
        binding.shareStory.setDebouncedClickListener {
            onShareClick(indexOfElement, contentElement)
        }
        if (contentElement is CloudItem) {
            // Favourite state starts from the file's favorited flag, and the listener is set only
            // for cloud file elements.
            storyFeaturesViewModel.initFavouriteValue(contentElement.file.favorited)
            binding.favourite.setOnClickListener {
                onFavouriteClick(contentElement, indexOfElement)
            }
        }
    }

    private fun onDetailsClick() {
        // Clicks are blocked while the details panel is open: the page bus flag with which StoryTouchController disables the page.
        if (pageBusViewModel.getShowStoriesEvent().value == true) {
            return
        }
        // Playback stops before the details request goes onto the page bus.
        storyViewModel.stopStoryPlayback()
        pageBusViewModel.sendAction(PageBusEvent.DetailsRequested)
    }

    private fun onShareClick(page: Int, element: ContentElementDTO) {
        // Same guard as details: share does nothing while the details panel is shown.
        if (pageBusViewModel.getShowStoriesEvent().value == true) {
            return
        }
        storyViewModel.logShareButtonClicked()
        storyPageViewModel.sendEvent(StoryPageEvent.SharingButtonClickedEvent(page, element))
    }

    private fun onFavouriteClick(contentElement: CloudItem, indexOfElement: Int) {
        if (pageBusViewModel.getShowStoriesEvent().value == true) {
            return
        }
        // The favourite result is stored in ctaViewModel under this element's index.
        storyFeaturesViewModel.clickFavourite(contentElement) {
            ctaViewModel.setFavoriteState(indexOfElement, value = it)
        }
    }

    /**
     * The element comes from the header content at the page state's completedSegmentIndex. For
     * example, index 2 uses content[2] and segmentsDurationList[2]. Nothing happens without story
     * data or an in-progress state. Unlike showContent, there is no current-story check here.
     */
    private fun startCurrentVideo() {
        val storyContent =
            storyViewModel.storyResult.value?.data()
        val indexOfElement =
            (storyPageViewModel.state.value as? StoryPageState.InProgressState)?.completedSegmentIndex
        if (storyContent != null && indexOfElement != null) {
            val contentElement =
                storyContent.storyItem.header.content[indexOfElement] as ContentElementDTO
            if (contentElement.isVideo() && contentElement is CloudItem) {
                val duration = storyContent.segmentsDurationList[indexOfElement]
                loadVideo(
                    contentElement.file.path,
                    duration,
                    indexOfElement
                )
            }
        }
    }

    /**
     * The two collectors are independent, and each restarts on every RESUMED. Cancelling the given
     * scope stops both.
     */
    private fun subscribeToPlayerStateFlow(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectPlayerState()
            }
        }
        coroutineScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectPlayerStateUpdates()
            }
        }
    }

    private fun loadVideo(
        url: String,
        duration: Long,
        page: Int
    ) {
        // Only the latest request may attach a player, so any earlier load is cancelled.
        loadVideoJob?.cancel()
        // This runs in lifecycleScope, not playerScope, which is why onContentHidden cancels
        // loadVideoJob separately.
        loadVideoJob = lifecycleScope.launch {
            storyViewModel.playVideo(url, duration, requireContext(), page)
            // If this job was cancelled while playVideo ran (hidden page, ready segment or newer
            // load), the player is not attached.
            ensureActive()
            binding.playerView.player = storyViewModel.getVideoPlayer(requireContext())
        }
    }

    /**
     * Each view keeps its own lastClickTime, which changes only on accepted clicks. Example: a
     * click accepted at 1000 ms makes a click at 1200 ms (a gap of 200) be ignored, while 1400 ms
     * is accepted. A negative gap falls outside 0..delay and is accepted.
     */
    private fun View.setDebouncedClickListener(delay: Long = 300, listener: (View) -> Unit) {
        var lastClickTime = 0L
        setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime in 0..delay) return@setOnClickListener
            lastClickTime = currentTime
            listener(it)
        }
    }

    /**
     * Despite the name, this is true only for a video element while the player state is Error.
     */
    private fun isVideoWithPlayer(currentContentElementDTO: ContentElementDTO?) =
        currentContentElementDTO?.isVideo() == true && storyViewModel.videoState.value is PlayerState.Error

    private fun setupCloseButton() {
        binding.ivClose.setOnClickListener {
            closeStoriesViewer(StoryViewerFragment.StoryCloseWay.CLOSE_BUTTON)
        }
    }

    /**
     * The story starts at segment index 0 with the item's own segment durations.
     */
    fun showStoryItem(storyItemResult: StoryItemResult) {
        storyPageViewModel.sendEvent(StoryPageEvent.InitEvent(storyItemResult, storyItemResult.segmentsDurationList, 0))
    }

    companion object {
        /**
         * The extra data is merged after the id and page entries, so keys it repeats override
         * them.
         */
        fun newInstance(storyId: String, pageId: Int, data: Bundle?): HistoryFragment {
            val args = bundleOf(
                "EXTRA_PARAMS_STORY_ID" to storyId,
                "EXTRA_PARAMS_PAGE_ID" to pageId
            )
            data?.let { args.putAll(it) }
            return HistoryFragment().apply { arguments = args }
        }
    }
}
