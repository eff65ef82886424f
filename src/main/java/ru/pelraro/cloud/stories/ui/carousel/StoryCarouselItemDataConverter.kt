/*
 * Turns one story cover DTO into the display data for a carousel tile: title text, medium-quality
 * thumbnail URL, ring type, video badge, viewed opacity and stats. createItemData calls each
 * helper once. The helpers read only the DTO, the remote logging flag and string resources, so
 * they can also be called on their own.
 */
package ru.pelraro.cloud.stories.ui.carousel

import android.content.Context
import resources.StringIds
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.Thumb
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.carousel.StoryCarouselItemData.OreolType
import javax.inject.Inject

class StoryCarouselItemDataConverter @Inject constructor(
    private val storyRemoteParams: StoryRemoteParams,
    private val context: Context
) {

    fun createItemData(storyCoverDTO: StoryCoverDTO, countStories: Int) = StoryCarouselItemData(
        title = getTitleText(storyCoverDTO),
        imageUrl = storyCoverDTO.cover.getThumbUrl(Thumb.Quality.MEDIUM),
        oreolType = getOreolType(storyCoverDTO),
        showVideoIndicator = shouldShowVideoIndicator(storyCoverDTO),
        viewedAlpha = getViewedAlpha(storyCoverDTO),
        statistics = StoryCarouselItemData.StoryCarouselItemStats(storyCoverDTO.id, countStories, storyCoverDTO.statistics),
    )


    fun getViewedAlpha(storyCoverDTO: StoryCoverDTO): Float {
        // Viewed stories are dimmed to 0.6 opacity, and unviewed ones stay fully opaque.
        return if (storyCoverDTO.viewed) 0.6f else 1f
    }

    fun getOreolType(storyCoverDTO: StoryCoverDTO): OreolType {
        // The order of cases matters: viewed or nonblank lastViewedElementId means no ring even
        // with video. For example, an unviewed cover with a blank id and hasVideo gets
        // VIDEO_STORY_OREOL with the flag on and PHOTO_STORY_OREOL with it off.
        return when {
            storyCoverDTO.viewed -> OreolType.NONE
            storyCoverDTO.lastViewedElementId.isNotBlank() -> OreolType.NONE
            storyCoverDTO.hasVideo && storyRemoteParams.isLoggingEnabled -> OreolType.VIDEO_STORY_OREOL
            else -> OreolType.PHOTO_STORY_OREOL
        }
    }

    fun shouldShowVideoIndicator(storyCoverDTO: StoryCoverDTO): Boolean {
        // Unlike getOreolType, this ignores lastViewedElementId, so such a story can show the
        // badge without a ring.
        return storyCoverDTO.hasVideo && !storyCoverDTO.viewed && storyRemoteParams.isLoggingEnabled
    }

    fun getTitleText(storyCoverDTO: StoryCoverDTO): String {
        // A null, empty or blank subtitle falls back to the bare title.
        return if (storyCoverDTO.subtitle.isNullOrBlank()) {
            storyCoverDTO.title
        } else {
            context.resources.getString(
                StringIds.story_title_with_subtitle,
                storyCoverDTO.title,
                storyCoverDTO.subtitle
            )
        }
    }

    companion object
}
