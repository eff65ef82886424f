package ru.pelraro.cloud.stories.data.network.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import stories.serializers.StoryItemSerializer

@Keep
@Serializable(with = StoryItemSerializer::class)
abstract class StoryItemDTO {

    @Keep
    @Serializable
    sealed class RichStoryItem : StoryItemDTO() {

        /**
         * Omitted fields decode to defaults: no blocks, not viewed, empty last viewed id and no
         * statistics; id and header must be present.
         */
        @Keep
        @Serializable
        data class HistoryStoryItem(
            override val id: String,
            override val blocks: List<Block>? = null,
            override val header: HistoryHeader,
            override val viewed: Boolean = false,
            @SerialName("last_viewed_element_id")
            override val lastViewedElementId: String = "",
            override val statistics: Map<String, String> = emptyMap(),
        ) : RichStoryItem()
    }
}
