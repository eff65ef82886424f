package ru.pelraro.cloud.stories.data.network.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import stories.serializers.StoryHeaderSerializer
import stories.serializers.StoryItemSerializer

// Part of the class StoryItemDTO. Block, SelectionHeader and the remaining members of these
// classes are declared in the other parts.
@Keep
@Serializable(with = StoryItemSerializer::class)
sealed class StoryItemDTO {
    /**
     * Header is decoded through StoryHeaderSerializer rather than generated code, so the JSON
     * shape of any header subclass must stay matched to what that serializer reads and writes.
     */
    @Keep
    @Serializable(with = StoryHeaderSerializer::class)
    abstract class Header {
        abstract val storyItemType: String
        abstract val topTitle: String?
        abstract val content: List<ContentElementDTO>
    }

    @Keep
    @Serializable
    sealed class RichStoryItem : StoryItemDTO() {
        /**
         * Adds the subtitle and bottom title fields on top of Header; all text fields are
         * nullable, only content and storyItemType are not.
         */
        @Keep
        @Serializable
        abstract class RichHeader : Header() {
            abstract val bottomSubtitle: String?
            abstract val bottomTitle: String?
            abstract override val content: List<ContentElementDTO>
            abstract override val storyItemType: String
            abstract val topSubtitle: String?
            abstract override val topTitle: String?
        }

        /**
         * Missing blocks, viewed, last_viewed_element_id and statistics decode to null, false, an
         * empty string and an empty map, while id and header must be present.
         */
        @Keep
        @Serializable
        data class SelectionStoryItem(
            override val id: String,
            override val blocks: List<Block>? = null,
            override val header: SelectionHeader,
            override val viewed: Boolean = false,
            @SerialName("last_viewed_element_id") override val lastViewedElementId: String = "",
            override val statistics: Map<String, String> = emptyMap()
        ) : RichStoryItem()

        @Keep
        @Serializable
        class HistoryStoryItem : RichStoryItem() {
            /**
             * Field names follow the JSON keys via SerialName. Every field except content has a
             * default, so a payload missing them still decodes; content is required, and a header
             * without it fails to decode.
             */
            @Serializable
            data class HistoryHeader(
                @SerialName("type")
                override val storyItemType: String = "history",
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
