/*
 * Holds the analytics context for one story element and derives element-specific values from the
 * story item. The element is found by using elementIndex as a position in the item's header
 * content, and elementId and typeContent are both read from that element. Each derived value is
 * computed on first access only.
 */
package ru.pelraro.cloud.stories.analytics

import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.utils.getTypeContent

data class StoryElementData(
    val storyIndex: Int? = null,
    val elementIndex: Int? = null,
    val source: String,
    val isFirstElementInViewer: Boolean,
    val storyItem: StoryItemDTO? = null,
    val quality: String? = null,
    val videoUrlLoadingType: String? = null,
    val videoPreloadMethod: String? = null,
    val playlistActionsToPlayVideo: String? = null,
    val isVideoFromCache: Boolean? = null,
    val playingVideoAsFileSuccess: Boolean? = null,
) {

    /**
     * This is null when elementIndex, storyItem, its header or the header content is null.
     */
    private val element: ContentElementDTO? by lazy {
        val elementIndex = this.elementIndex
        if (elementIndex != null) {
            return@lazy storyItem?.header?.content?.get(elementIndex)
        }
        null
    }

    /**
     * This counts all elements in the header content and does not depend on elementIndex.
     */
    val contentSize: Int? by lazy {
        storyItem?.header?.content?.size
    }

    val elementId: String? by lazy {
        element?.elementId
    }

    /**
     * This is null whenever the element could not be resolved.
     */
    val typeContent: TypeContent? by lazy {
        element?.getTypeContent()
    }
}
