/*
 * Marks where the next page of a photos block starts: lastIndex is the first content index not yet
 * shown.
 */
package ru.pelraro.cloud.stories.ui.story_details

import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO

internal class PhotosPage(
    val lastIndex: Int,
    val block: StoryItemDTO.RichStoryItem.Block.PhotosBlock
)
