package ru.pelraro.cloud.stories.data.network.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import stories.serializers.StoryHeaderSerializer
import stories.serializers.StoryItemSerializer

// This file is part 3 of 10 of the StoryItemDTO class. It holds the marketing story item
// and its header, with the members declared in the other parts listed below.
// Members used here, declared in other parts:
// abstract val header: Header
// abstract val id: String
// abstract val lastViewedElementId: String
// abstract val statistics: Map<String, String>
// abstract val viewed: Boolean
@Keep
@Serializable(with = StoryItemSerializer::class)
sealed class StoryItemDTO {

    /**
     * Header decoding goes through StoryHeaderSerializer rather than the generated sealed-class
     * serializer.
     */
    @Keep
    @Serializable(with = StoryHeaderSerializer::class)
    sealed class Header {
        abstract val content: List<ContentElementDTO>
        abstract val topTitle: String?
        abstract val storyItemType: String
    }

    /**
     * Only id and header are required. A missing viewed flag reads as false,
     * last_viewed_element_id as "", and statistics as an empty map.
     */
    @Keep
    @Serializable
    class MarketingStoryItem(
        override val id: String,
        override val header: MarketingStoryHeader,
        override val viewed: Boolean = false,
        @SerialName("last_viewed_element_id")
        override val lastViewedElementId: String = "",
        override val statistics: Map<String, String> = emptyMap()
    ) : StoryItemDTO() {

        /**
         * Defaults let a header omit type, titles and subtitle. The type falls back to
         * "marketingStory", and the titles fall back to null. Content has no default, so it must
         * be present. It narrows the base List<ContentElementDTO> to
         * ContentElementWithUrlAndAction elements.
         */
        @Keep
        @Serializable
        data class MarketingStoryHeader(
            @SerialName("type")
            override val storyItemType: String = "marketingStory",
            @SerialName("top_title")
            override val topTitle: String? = null,
            @SerialName("top_subtitle")
            val topSubtitle: String? = null,
            override val content: List<ContentElementDTO.ContentElementWithUrlAndAction>
        ) : Header()
    }
}
