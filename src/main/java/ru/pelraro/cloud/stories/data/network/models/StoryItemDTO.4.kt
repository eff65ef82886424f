package ru.pelraro.cloud.stories.data.network.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import stories.serializers.RichStoryBlockSerializer
import stories.serializers.StoryItemSerializer
import Zl.Serializable2

@Keep
@Serializable2(with = StoryItemSerializer::class)
sealed class StoryItemDTO {

    @Keep
    @Serializable2
    sealed class RichStoryItem : StoryItemDTO() {

        abstract override val id: String
        abstract override val type: StoryItemType
        abstract val blocks: List<Block>?
        abstract override val header: Header

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Exact class match, so a FlashbackStoryItem never equals a SelectionStoryItem even
            // with the same id, blocks and header.
            if (javaClass != other?.javaClass) return false
            // Equality first defers to StoryItemDTO.equals, so two items are equal only if that
            // check also passes; type is not compared here.
            if (!super.equals(other)) return false

            other as RichStoryItem

            if (id != other.id) return false
            if (blocks != other.blocks) return false
            if (header != other.header) return false

            return true
        }

        override fun hashCode(): Int {
            // Must stay consistent with equals: every field compared there is folded in here,
            // starting from the parent's hash.
            var result = super.hashCode()
            result = 31 * result + id.hashCode()
            // A null block list hashes as 0, matching equals where two null lists compare equal.
            result = 31 * result + (blocks?.hashCode() ?: 0)
            result = 31 * result + header.hashCode()
            return result
        }

        /**
         * Block subtypes are picked by RichStoryBlockSerializer; the "type" key in JSON carries
         * blockType.
         */
        @Serializable2(with = RichStoryBlockSerializer::class)
        sealed class Block {
            abstract val blockType: String

            @Keep
            @Serializable2
            data class HeaderBlock(
                @SerialName("type") override val blockType: String = HEADER_BLOCK_TYPE,
                val title: String = "",
                val subtitle: String = ""
            ) : Block()

            @Keep
            @Serializable2
            data class PhotosBlock(
                @SerialName("type") override val blockType: String = GALLERY_BLOCK_TYPE,
                val header: String = "",
                val content: List<ContentElementDTO> = emptyList(),
            ) : Block()

            companion object {
                /**
                 * These defaults are written as the "type" value when a block is built without an
                 * explicit blockType.
                 */
                const val HEADER_BLOCK_TYPE = "header"
                const val GALLERY_BLOCK_TYPE = "gallery"
            }
        }

        @Keep
        @Serializable2
        data class FlashbackStoryItem(
            override val type: StoryItemType = StoryItemType.FLASHBACK,
            override var id: String,
            override val blocks: List<Block>,
            override val header: Header
        ) : RichStoryItem()

        @Keep
        @Serializable2
        data class HighlightStoryItem(
            override val type: StoryItemType = StoryItemType.HIGHLIGHT,
            override var id: String,
            override val title: String,
            override val description: String,
            override val blocks: List<Block>,
            override val header: Header
        ) : RichStoryItem()

        @Keep
        @Serializable2
        data class HistoryStoryItem(
            override val type: StoryItemType = StoryItemType.HISTORY,
            override var id: String,
            override val title: String,
            override val description: String,
            override val blocks: List<Block>,
            override val header: Header
        ) : RichStoryItem()

        @Keep
        @Serializable2
        data class SelectionStoryItem(
            override val type: StoryItemType = StoryItemType.SELECTION,
            override var id: String,
            override val blocks: List<Block>,
            override val header: Header
        ) : RichStoryItem()
    }

}
