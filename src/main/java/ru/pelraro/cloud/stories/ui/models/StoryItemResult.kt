/*
 * Holds a story item together with its header image URL pairs and its segment durations. Both the
 * id list and the count read storyItem.header.content.
 */
package ru.pelraro.cloud.stories.ui.models

import androidx.annotation.Keep
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO

@Keep
data class StoryItemResult(
    val storyItem: StoryItemDTO,
    val headerImageUrls: List<Pair<String, String>>,
    val segmentsDurationList: List<Long>

) {
    /**
     * Built once, on first access.
     */
    val listOfElementsId: List<String> by lazy { storyItem.header.content.map { it.elementId } }

    fun getElementsCount() = storyItem.header.content.size
}
