package ru.pelraro.cloud.stories.data.network.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import stories.serializers.StoryItemSerializer

/**
 * The custom serializer picks the concrete subclass when decoding, so every new subclass must be
 * handled there too. Keep stops shrinking from stripping these reflective types.
 */
@Keep
@Serializable(with = StoryItemSerializer::class)
sealed class StoryItemDTO {

    @Serializable
    @Keep
    sealed class RichStoryItem : StoryItemDTO() {

        @Serializable
        @Keep
        class FlashbackStoryItem(
            override val id: String,
            override val blocks: List<Block>? = null,
            override val header: FlashbackHeader,
            override val viewed: Boolean = false,
            @SerialName("last_viewed_element_id") override val lastViewedElementId: String = "",
            override val statistics: Map<String, String> = emptyMap()
        ) : RichStoryItem()

    }
}
