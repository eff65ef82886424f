package ru.pelraro.cloud.stories.data.network.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.StoryItemDTOSerializer

/**
 * Decoding goes through StoryItemDTOSerializer instead of a generated class discriminator, so
 * adding a subclass here also needs handling there.
 */
@Serializable(with = StoryItemDTOSerializer::class)
@Keep
sealed class StoryItemDTO {

    @Serializable
    @Keep
    sealed class RichStoryItem : StoryItemDTO() {

        /**
         * Missing blocks decode to null, not an empty list, while statistics falls back to an
         * empty map and viewed to false.
         */
        @Serializable
        @Keep
        data class HistoryStoryItem(
            val id: String,
            val blocks: List<Block>? = null,
            val header: HistoryHeader,
            val viewed: Boolean = false,
            @SerialName("last_viewed_element_id")
            val lastViewedElementId: String = "",
            val statistics: Map<String, String> = emptyMap()
        ) : RichStoryItem() {

            @Serializable
            @Keep
            data class HistoryHeader(
                override val storyItemType: String = "history",
                override val topTitle: String? = null,
                override val topSubtitle: String? = null,
                override val bottomTitle: String? = null,
                override val bottomSubtitle: String? = null,
                override val content: List<ContentElementDTO>? =  null
            ): RichHeader()
        }

        @Serializable
        @Keep
        data class HighlightStoryItem(
            val id: String,
            val blocks: List<Block>? = null,
            val header: HighlightHeader,
            val viewed: Boolean = false,
            @SerialName("last_viewed_element_id")
            val lastViewedElementId: String = "",
            val statistics: Map<String, String> = emptyMap()
        ) : RichStoryItem() {

            @Serializable
            data class HighlightHeader(
                @SerialName("type")
                override val storyItemType: String = "highlight",
                @SerialName("top_title")
                override val topTitle: String? = null,
                @SerialName("top_subtitle")
                override val topSubtitle: String? = null,
                @SerialName("bottom_title")
                override val bottomTitle: String? = null,
                @SerialName("bottom_subtitle")
                override val bottomSubtitle: String? = null,
                override val content: List<ContentElementDTO>
            ): RichHeader()
        }

        @Serializable
        @Keep
        sealed class RichHeader {
            abstract val storyItemType: String
            abstract val topTitle: String?
            abstract val topSubtitle: String?
            abstract val bottomTitle: String?
            abstract val bottomSubtitle: String?
            abstract val content: List<ContentElementDTO>?

        }

        /**
         * Header, attributes and bottom default to empty lists, so a block with only id and
         * background still decodes.
         */
        @Serializable
        @Keep
        data class Block(
            val id: String,
            val background: String,
            val header: List<ContentElementDTO> = listOf(),
            val attributes: List<ContentElementDTO> = listOf(),
            val foreground: ForegroundDTO? = null,
            val bottom: List<ContentElementDTO> = listOf()
        )
    }
}
