package ru.pelraro.cloud.stories.ui.viewer.renders.progress

import kotlinx.coroutines.CoroutineScope

/**
 * The scope is used to post animation events.
 */
interface IProgressStoryAnimatorFactory {
    /*
    * @coroutineScope используется для постинга эвентов анимации
     */
    fun createAnimator(coroutineScope: CoroutineScope): ProgressStoryAnimator
}
