/*
 * Models story items received from the network as a sealed hierarchy. Each item pairs an id with a
 * type-specific header holding content elements, plus viewing progress and a statistics map, and
 * rich items add an optional list of typed blocks. Items, headers and blocks go through the custom
 * serializers named in their base-class annotations, while the concrete classes carry generated
 * serializers whose JSON keys are set by SerialName. Base items compare and hash by id alone, and
 * getViewedElementsCount checks the header's content list against lastViewedElementId to report
 * progress.
 */
package ru.pelraro.cloud.stories.data.network.models

import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import stories.serializers.RichStoryBlockSerializer
import stories.serializers.StoryHeaderSerializer
import stories.serializers.StoryItemSerializer

/**
 * The custom serializer picks the concrete subclass when decoding, so every new subclass must be
 * handled there too. Keep stops shrinking from stripping these reflective types.
 * Decoding goes through StoryItemSerializer rather than a generated one, so choosing the concrete
 * subclass for an incoming item is that serializer's job, not a class discriminator.
 */
@Keep
@Serializable(with = StoryItemSerializer::class)
sealed class StoryItemDTO {
    /**
     * Sole input to the base equals and hashCode, so two items with the same id count as the same
     * item there.
     */
    abstract val id: String
    abstract val header: Header
    abstract val viewed: Boolean
    /**
     * Matched against the elementId of each header content element by getViewedElementsCount;
     * subclasses supply a default when the key is absent.
     */
    abstract val lastViewedElementId: String
    abstract val statistics: Map<String, String>

    /**
     * Header decoding goes through StoryHeaderSerializer rather than the generated sealed-class
     * serializer.
     * Header is decoded through StoryHeaderSerializer rather than generated code, so the JSON
     * shape of any header subclass must stay matched to what that serializer reads and writes.
     */
    @Keep
    @Serializable(with = StoryHeaderSerializer::class)
    sealed class Header {
        // Nullable, so a header may have no top title; subclasses default it to null.
        abstract val topTitle: String?
        abstract val storyItemType: String
        // Subclasses narrow this list to a specific element type. getViewedElementsCount searches
        // it in order by elementId, so the list order decides the count.
        abstract val content: List<ContentElementDTO>

        // The serialization plugin writes Companion.serializer() from the @Serializable(with = ...)
        // above: a new StoryHeaderSerializer on every call.
        companion object
    }

    /**
     * Equal only when both are of exactly the same runtime class and share an id. Header, viewed
     * state and statistics are ignored, so two ArticleStoryItem objects with different progress
     * but the same id are equal, while an article and a marketing item with that id are not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as StoryItemDTO
        return this.id == other.id
    }

    // Elements up to and including the last viewed one; 0 when none was found or all were viewed.
    fun getViewedElementsCount(): Int {
        // Example: with five content elements and a match on the third, index is 2 and the count
        // is 3. A match on the fifth gives index 4, and 5 falls outside 1 until 5, so 0 is
        // returned. No match gives -1 and hence 0, as does an empty list.
        val index = header.content.indexOfFirst { it.elementId == lastViewedElementId }
        return (if (index + 1 in 1 until header.content.size) index + 1 else null) ?: 0
    }

    /**
     * Hashes by id only, matching equals, so equal items land in the same bucket of a set or map
     * even when their progress fields differ.
     */
    override fun hashCode(): kotlin.Int {
        return id.hashCode()
    }

    // The serialization plugin writes Companion.serializer() from the @Serializable(with = ...) above: the
    // shared StoryItemSerializer.
    companion object

    /**
     * A plain class rather than a data class, so it keeps the id-only equals and hashCode of
     * StoryItemDTO. Its header narrows content to elements with a URL and a web link.
     */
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

        /**
         * As a data class this header compares by all fields. With the generated serializer, a
         * missing type key yields "lessonArticle".
         */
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

    /**
     * Same shape as ArticleStoryItem with id-only equality, but its header's content holds
     * elements with a URL and an action.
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
         * With the generated serializer, a missing type key yields "marketingStory"; topSubtitle
         * is declared here because Header has no such field.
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

    /**
     * Groups items that add an optional list of typed blocks to the common fields. The five
     * subclasses below are data classes with the same constructor layout and differ by header type
     * and its default type string.
     */
    @Keep
    @Serializable
    sealed class RichStoryItem : StoryItemDTO() {

        /**
         * Redeclared abstract so each rich subclass must supply its own id.
         */
        abstract override val id: String
        /**
         * Null when the key is absent, since every rich subclass below defaults it to null;
         * hashCode maps null to 0.
         */
        abstract val blocks: List<Block>?
        abstract override val header: Header

        /**
         * Beyond the base check of class and id, this also requires equal blocks and an equal
         * header. Two rich items of the same class therefore match only when their content matches
         * too.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            if (!super.equals(other)) return false

            other as RichStoryItem

            if (id != other.id) return false
            if (blocks != other.blocks) return false
            if (header != other.header) return false

            return true
        }

        /**
         * Starts from the base id hash and folds in id, blocks and header with the factor 31.
         * Every field that equals compares contributes, so equal items hash alike.
         */
        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + (blocks?.hashCode() ?: 0)
            result = 31 * result + header.hashCode()
            return result
        }

        /**
         * Blocks are read and written through RichStoryBlockSerializer. Each subclass keeps its
         * type under the JSON key "type", defaulting to one of the companion constants.
         */
        @Serializable(with = RichStoryBlockSerializer::class)
        sealed class Block {
            /**
             * Discriminates the block kinds; each subclass supplies its own default value.
             */
            abstract val blockType: String

            @Keep
            @Serializable
            data class HeaderBlock(
                @SerialName("type") override val blockType: String = HEADER_BLOCK_TYPE,
                val title: String = "",
                val subtitle: String = ""
            ) : Block()

            /**
             * The gallery block: an optional header string and content elements, both empty when
             * absent.
             */
            @Keep
            @Serializable
            data class PhotosBlock(
                @SerialName("type") override val blockType: String = GALLERY_BLOCK_TYPE,
                val header: String = "",
                val content: List<ContentElementDTO> = emptyList(),
            ) : Block()

            /**
             * Carries only its type; no other fields are decoded for it.
             */
            @Keep
            @Serializable
            data class MapBlock(
                @SerialName("type") override val blockType: String = MAP_BLOCK_TYPE
            ) : Block()

            /**
             * Like MapBlock, only the type string is stored.
             */
            @Keep
            @Serializable
            data class RefBlock(
                @SerialName("type") override val blockType: String = REF_BLOCK_TYPE
            ) : Block()

            /**
             * Default blockType values, one for each of the four block subclasses.
             */
            companion object {
                const val HEADER_BLOCK_TYPE = "header"
                const val GALLERY_BLOCK_TYPE = "gallery"
                const val MAP_BLOCK_TYPE = "map"
                const val REF_BLOCK_TYPE = "ref"
            }
        }

        /**
         * Adds a top subtitle and bottom title and subtitle to the base header. The five rich
         * headers below share these fields and JSON keys and differ only in the default type
         * string.
         */
        @Keep
        @Serializable
        sealed class RichHeader : Header() {
            /**
             * Nullable like the other title fields; every rich header defaults it to null.
             */
            abstract val bottomSubtitle: String?
            abstract val bottomTitle: String?
            abstract override val content: List<ContentElementDTO>
            abstract override val storyItemType: String
            abstract val topSubtitle: String?
            abstract override val topTitle: String?
        }

        /**
         * Data class, so equality and hashing come from all constructor fields.
         */
        @Keep
        @Serializable
        data class FlashbackStoryItem(
            override val id: String,
            override val blocks: List<Block>? = null,
            override val header: FlashbackHeader,
            override val viewed: Boolean = false,
            @SerialName("last_viewed_element_id") override val lastViewedElementId: String = "",
            override val statistics: Map<String, String> = emptyMap()
        ) : RichStoryItem() {

            /**
             * With the generated serializer, a missing type key yields "flashback".
             */
            @Serializable
            data class FlashbackHeader(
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

        /** Geo story page; its header type is "stories" (the cover of the same story is "geoStory"). */
        @Serializable
        @Keep
        data class GeoStoryItem(
            override val id: String,
            override val blocks: List<Block>? = null,
            override val header: GeoHeader,
            override val viewed: Boolean = false,
            @SerialName("last_viewed_element_id")
            override val lastViewedElementId: String = "",
            override val statistics: Map<String, String> = emptyMap()
        ) : RichStoryItem() {

            @Serializable
            data class GeoHeader(
                @SerialName("type")
                override val storyItemType: String = "stories",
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

        /**
         * Same layout as the other rich items; only the header type differs.
         */
        @Serializable
        @Keep
        data class HighlightStoryItem(
            override val id: String,
            override val blocks: List<Block>? = null,
            override val header: HighlightHeader,
            override val viewed: Boolean = false,
            @SerialName("last_viewed_element_id")
            override val lastViewedElementId: String = "",
            override val statistics: Map<String, String> = emptyMap()
        ) : RichStoryItem() {

            /**
             * With the generated serializer, a missing type key yields "highlight".
             */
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

        /**
         * Same layout as the other rich items; the header type is HistoryHeader.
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
        ) : RichStoryItem() {
            /**
             * With the generated serializer, a missing type key yields "history".
             */
            @Serializable
            @Keep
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

        /**
         * Same layout as the other rich items; the header type is SelectionHeader.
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
        ) : RichStoryItem() {
            /**
             * With the generated serializer, a missing type key yields "selection".
             */
            @Serializable
            data class SelectionHeader(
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
