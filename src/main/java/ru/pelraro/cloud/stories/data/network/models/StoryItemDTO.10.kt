package ru.pelraro.cloud.stories.data.network.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import stories.serializers.StoryItemSerializer

/**
 * Decoding goes through StoryItemSerializer rather than a generated sealed serializer, so that
 * class decides which subtype a JSON object becomes.
 */
@Serializable(with = StoryItemSerializer::class)
@Keep
sealed class StoryItemDTO {
    @Serializable
    @Keep
    sealed class RichStoryItem : StoryItemDTO() {
        /**
         * Only id and header are required; blocks may be absent or null, and a missing
         * last_viewed_element_id becomes an empty string.
         */
        @Serializable
        @Keep
        class SelectionStoryItem(
            override val id: String,
            override val blocks: List<Block>? = null,
            val header: SelectionHeader,
            override val viewed: Boolean = false,
            @SerialName("last_viewed_element_id")
            override val lastViewedElementId: String = "",
            override val statistics: Map<String, String> = emptyMap()
        ) : RichStoryItem() {
            /**
             * The type field defaults to "selection", so a header arriving without "type" still
             * decodes; content has no default, so a header without it fails to decode.
             */
            @Serializable
            class SelectionHeader(
                @SerialName("type")
                override val storyItemType: String = "selection",
                @SerialName("top_title")
                override val topTitle: String? = null,
                @SerialName("top_subtitle")
                override val topSubtitle: String? = null,
                @SerialName("bottom_title")
                override val bottomTitle: String? = null,
                @SerialName("bottom_subtitle")
                override val bottomSubtitle: String? = null,
                override val content: List<ContentElementDTO>
            ) : RichHeader()
        }
    }
}
