/*
 * Builds the progress animator for a story viewer in the given coroutine scope and logs which
 * implementation was chosen. The Espresso check comes first, so under UI tests the test animator
 * is used whatever the remote params say. Otherwise useCountDownTimer picks between the count-down
 * timer animator, which also receives maxSizeBytes, and the ValueAnimator-based one.
 */
package ru.pelraro.cloud.stories.ui.viewer.renders.progress

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import logging.LoggerFacade
import ru.pelraro.cloud.stories.debug.UITestProgressStoryAnimator
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import team.vk.cloud.core.utils.android.properties.AnimationStateProvider
import team.vk.cloud.core.utils.EspressoDetector

/**
 * Factory which picks the progress animator implementation for the current renderer.
 */
internal class ProgressStoryAnimatorFactory(
    private val storyRemoteParams: StoryRemoteParams,
    private val animationStateProvider: AnimationStateProvider,
    private val context: Context
) : IProgressStoryAnimatorFactory {
    private fun useCountDownTimer(): Boolean {
        // Since && binds tighter than ||, the analytics flag alone selects the timer, while the
        // video flag selects it only when animations are disabled; for example, analytics off,
        // video on and animations off gives true.
        return storyRemoteParams.isAnalyticsEnabled ||
            storyRemoteParams.isVideoEnabled && !animationStateProvider.isAnimationEnabled(context)
    }

    override fun createAnimator(coroutineScope: CoroutineScope): ProgressStoryAnimator {
        return when {
            EspressoDetector.isEspressoAvailable() -> {
                LoggerFacade.info("STORY_VIEWER", "UITestProgressStoryAnimator created")
                UITestProgressStoryAnimator(coroutineScope)
            }
            else -> {
                if (useCountDownTimer()) {
                    LoggerFacade.info("STORY_VIEWER", "CountDownTimerProgressStoryAnimator created")
                    CountDownTimerProgressStoryAnimator(storyRemoteParams.maxSizeBytes, coroutineScope = coroutineScope)
                } else {
                    LoggerFacade.info("STORY_VIEWER", "ProgressStoryAnimator created")
                    ProgressStoryValueAnimator(coroutineScope)
                }
            }
        }
    }
}
