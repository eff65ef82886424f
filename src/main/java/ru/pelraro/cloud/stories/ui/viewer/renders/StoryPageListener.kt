package ru.pelraro.cloud.stories.ui.viewer.renders

/**
 * Implementations receive each pager selection once, in order; previousPageIndex is null only for
 * the first selection.
 */
interface StoryPageListener {

    /**
     * A callback method has been called when the view pager has selected a new position
     * @param position A new position will be selected
     * @param cleanIndex True if the previous position was after the new one
     * @param previousPageIndex A previous position was selected
     */
    fun onPositionChanged(
        position: Int,
        cleanIndex: Boolean,
        previousPageIndex: Int?
    )
}
