package ru.pelraro.cloud.stories.ui.carousel

/** What one story cell of the carousel shows, plus the figures its analytics events carry. */
data class StoryCarouselItemData(
    val title: String,
    val imageUrl: String,
    val oreolType: OreolType,
    val showVideoIndicator: Boolean,
    val viewedAlpha: Float,
    val statistics: StoryCarouselItemStats,
) {
    /** The ring drawn around the cover: none once viewed, otherwise by the story's content. */
    enum class OreolType {
        NONE,
        PHOTO_STORY_OREOL,
        VIDEO_STORY_OREOL,
    }

    data class StoryCarouselItemStats(
        val storyId: String,
        val countStories: Int,
        val statistics: Map<String, String>,
    )
}
