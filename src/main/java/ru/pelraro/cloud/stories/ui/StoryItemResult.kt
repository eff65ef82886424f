/*
 * Wraps a story DTO with its header image pairs and offers index lookups that return null instead
 * of throwing.
 */
package ru.pelraro.cloud.stories.ui

import androidx.annotation.Keep
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO

@Keep
data class StoryItemResult(
    val storyItem: StoryItemDTO,
    val headerImageUrls: List<Pair<String, String>>
) {
    val countHeaderImages get() = headerImageUrls.size

    fun getHeaderImageUrl(index: Int): String? {
        // The valid range is 0 to size-1, so with two entries an index of 2 or -1 returns null.
        return if (index in 0 until headerImageUrls.size) {
            headerImageUrls[index].first
        } else null
    }

    fun getImagePath(index: Int): String? {
        return if (index in 0 until headerImageUrls.size) {
            headerImageUrls[index].second
        } else null
    }
}
