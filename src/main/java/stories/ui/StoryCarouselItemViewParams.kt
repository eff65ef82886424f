/*
 * Describes a story carousel item's size.
 */
package stories.ui

data class StoryCarouselItemViewParams(
    val height: Int,
    val width: Int,
    val resizeCoefficient: Float = 1f
) {
    /**
     * Results truncate, so 101×50 at 0.5 gives 50×25, and the new factor replaces the old one
     * rather than compounding.
     */
    fun scale(resizeCoefficient: Float) = StoryCarouselItemViewParams(
        height = (height * resizeCoefficient).toInt(),
        width = (width * resizeCoefficient).toInt(),
        resizeCoefficient = resizeCoefficient
    )
}
