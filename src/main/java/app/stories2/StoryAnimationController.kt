package app.stories2

import app.stories.page.StoryPage
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.serialization.json.Json
import logging.LoggerFacade
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationMode
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationType
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationTypeManager
import ru.pelraro.cloud.stories.ui.pages.bus.StoriesAnimationConfig

/**
 * Controller for managing animations on Story Screen
 *
 * @property storyRemoteParams The remote parameters source for the story animation configuration.
 */
internal class StoryAnimationController(private val storyRemoteParams: StoryRemoteParams) :
    AnimationTypeManager {

    /**
     * Only these header story types flip the animation on segment changes; any other type keeps
     * its current animation.
     */
    private val trackedStoryTypes = listOf("history", "selection", "highlight", "flashback")

    private val json = lazy { createJson() }

    /**
     * Fallback used when the remote JSON cannot be decoded; with delta 0.05 the scale runs between
     * 1.0 and 1.05.
     */
    private val defaultConfig = StoriesAnimationConfig(
        scaleFactor = 0.05f,
        initialAnimationType = AnimationType.SCALE_IN,
        animationMode = AnimationMode.PER_STORY,
    )

    /**
     * A flag that is used to skip the next [StoryEvent.StorySegmentChanged].
     */
    private var skipNextChange = AtomicBoolean(true)

    /**
     * The configuration for Animation, parsed from the remote parameters.
     * Falls back to [defaultConfig] when parsing fails.
     */
    private val config: StoriesAnimationConfig by lazy {

        try {
            // Any decode failure, including malformed JSON or missing required fields, drops to
            // defaultConfig and logs one event; the lazy result is then fixed for this instance.
            json.value.decodeFromString(StoriesAnimationConfig.serializer(), storyRemoteParams.locale)
        } catch (e: Exception) {

            LoggerFacade.event("stories_animation_config_parsing_error")

            defaultConfig
        }
    }

    /**
     * The current animation type.
     */
    private var currentAnimation: AnimationType = config.initialAnimationType

    /**
     * Determines the current animation progress based on the current animation type, configuration
     * delta, and the given progress value.
     *
     * For [AnimationType.SCALE_IN] the value grows from 1 by `delta * progress`, for
     * [AnimationType.SCALE_OUT] it shrinks from `1 + delta` by the same amount.
     *
     * @param progress The progress value of the animation.
     * @return The adjusted animation progress value.
     */
    override fun interpolate(progress: Float): Float {
        // Example with delta 0.05 and progress 0.5: SCALE_IN gives 1 + 0.05 * 0.5 = 1.025,
        // SCALE_OUT gives 1.05 - 0.025 = 1.025; both end at the other's start.
        val start = if (currentAnimation == AnimationType.SCALE_IN) 1f else config.scaleFactor + 1f
        val direction = if (currentAnimation != AnimationType.SCALE_IN) -1f else 1f

        return start + direction * config.scaleFactor * progress
    }

    /**
     * Handles story events and updates the current story animation.
     *
     * When StoryEvent.StoryChanged leads to a history cover page, applies the configuration.
     * When StoryEvent.StorySegmentChanged, skips the event once if [skipNextChange] is set,
     * otherwise delegates the event to [onStorySegmentChanged].
     *
     * @param event The current story event.
     */
    override fun handleEvent(event: StoryEvent) {
        when (event) {
            is StoryEvent.StoryChanged -> {
                // Only a history cover page reapplies the config; other pages and a null page
                // leave the current animation as is.
                if (event.storyViewerPage is StoryPage.StoryCoverPage.HistoryStoryPage) {
                    applyConfig(config = config)
                }
            }

            is StoryEvent.StorySegmentChanged -> {
                // The flag is consumed by exactly one segment change, after which changes are
                // handled normally until applyConfig sets it again.
                if (skipNextChange.get()) {
                    skipNextChange.set(false)
                    return
                } else {
                    onStorySegmentChanged(event = event)
                }
            }
        }
    }

    /**
     * Handles changes in the story segment and adjusts the animation type based on the story type
     * and the media type of the current segment.
     *
     * If the story is tracked, and the segment content is not a video
     * then precondition should be considered as true
     *
     * @param event The story segment change event containing details about the current segment.
     */
    private fun onStorySegmentChanged(event: StoryEvent.StorySegmentChanged) {

        val storyType = event.storyItemResult.storyItem.header.storyItemType

        // indexOfCurrentElement must be within the content list, or this throws
        // IndexOutOfBoundsException.
        val isCurrentElementHasMedia =
            event.storyItemResult.storyItem.header.content[event.indexOfCurrentElement].isVideo()

        val precondition = storyType in trackedStoryTypes && !isCurrentElementHasMedia

        if (precondition) {
            // Alternating per segment makes each segment scale in the reverse direction of the
            // previous one, so adjacent images do not jump in size.
            currentAnimation = currentAnimation.getOppositeAnimationType()
        }
    }

    /**
     * Applies the provided animation configuration. In [AnimationMode.PER_STORY] mode the
     * animation type is reset and the next segment change is skipped.
     *
     * @param config The animation configuration to apply.
     */
    private fun applyConfig(config: StoriesAnimationConfig) {
        when (config.animationMode) {
            // In UNIFIED mode the direction keeps alternating across stories without being reset.
            AnimationMode.UNIFIED -> {}
            AnimationMode.PER_STORY -> {
                // Setting the skip flag before resetting stops the new story's first segment
                // change from flipping the freshly applied type.
                skipNextChange.set(true)
                currentAnimation = config.initialAnimationType
            }
        }
    }

    /**
     * Creates the lenient [Json] instance used to parse the animation configuration;
     * unknown keys are ignored.
     *
     * @return A configured [Json] instance.
     */
    private fun createJson(): Json {
        return Json {
            isLenient = true
            explicitNulls = false
            ignoreUnknownKeys = true
        }
    }
}
