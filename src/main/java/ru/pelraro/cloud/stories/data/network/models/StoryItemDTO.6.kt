package ru.pelraro.cloud.stories.data.network.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import stories.serializers.StoryItemSerializer

/**
 * Decoding goes through StoryItemSerializer rather than a generated one, so choosing the concrete
 * subclass for an incoming item is that serializer's job, not a class discriminator.
 */
@Serializable(with = StoryItemSerializer::class)
@Keep
sealed class StoryItemDTO {

    @Serializable
    @Keep
    sealed class RichStoryItem: StoryItemDTO() {

        /**
         * Only id and header are required; a missing blocks decodes as null, viewed as false,
         * last_viewed as an empty string and statistics as an empty map.
         */
        @Serializable
        @Keep
        class HighlightStoryItem(
            override val id: String,
            override val blocks: List<Block>? = null,
            override val header: HighlightHeader,
            override val viewed: Boolean = false,
            @SerialName("last_viewed")
            override val lastViewedElementId: String = "",
            override val statistics: Map<String, String> = mapOf()
        ): RichStoryItem()

        @Serializable
        @Keep
        class FlashbackStoryItem : RichStoryItem() {

            /**
             * Every JSON field except content may be absent; type defaults to "flashback" when
             * omitted.
             */
            @Serializable
            class FlashbackHeader(
                @SerialName("type")
                override val storyItemType: String = "flashback",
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
    }
}
