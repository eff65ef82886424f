package ru.pelraro.cloud.stories.data.network.models

import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import stories.serializers.StoryHeaderSerializer
import stories.serializers.StoryItemSerializer

@Keep
@Serializable(with = StoryItemSerializer::class)
sealed class StoryItemDTO {

    companion object {
        /**
         * Hand-written because the class uses a custom serializer; callers asking for the
         * serializer get the shared StoryItemSerializer.instance rather than a generated one.
         */
        fun serializer(): KSerializer<StoryItemDTO> = StoryItemSerializer.instance
    }

    abstract val id: String
    abstract val viewed: Boolean
    abstract val lastViewedElementId: String
    abstract val statistics: Map<String, String>
    abstract val header: Header

    @Keep
    @Serializable(with = StoryHeaderSerializer::class)
    sealed class Header {

        companion object {
            /**
             * Unlike the item serializer, this builds a new StoryHeaderSerializer on every call.
             */
            fun serializer(): KSerializer<Header> = StoryHeaderSerializer()
        }

        abstract val storyItemType: String
        abstract val topTitle: String?
        abstract val content: List<ContentElementDTO>
    }

    @Keep
    @Serializable
    class ArticleStoryItem(
        override val id: String,
        override val header: ArticleStoryHeader,
        override val viewed: Boolean = false,
        @SerialName("last_viewed_element_id")
        override val lastViewedElementId: String = "",
        override val statistics: Map<String, String> = mapOf()
    ) : StoryItemDTO() {

        @Keep
        @Serializable
        data class ArticleStoryHeader(
            @SerialName("type")
            override val storyItemType: String = "lessonArticle",
            @SerialName("top_title")
            override val topTitle: String? = null,
            @SerialName("top_subtitle")
            val topSubtitle: String? = null,
            override val content: List<ContentElementDTO.ContentElementWithUrlAndWebLink>
        ) : Header()
    }

}
