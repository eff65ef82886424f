package ru.pelraro.cloud.stories.ui.viewer.renders.progress

/**
 * It describes action, which user did before
 */
enum class ActionType {

    /**
     * User didn't perform anything. It's start actions
     */
    NONE,

    /**
     * User clicked on next story
     */
    NEXT,

    /**
     * User clicked on previous story
     */
    PREV
}
