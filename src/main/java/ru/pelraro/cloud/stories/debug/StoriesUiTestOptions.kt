/*
 * Global switch read by UITestProgressStoryAnimator: while true, story progress never finishes.
 */
package ru.pelraro.cloud.stories.debug

object StoriesUiTestOptions {
    var pauseProgress = true
}
