/*
 * Models the story covers the client receives as a sealed family with one class per story kind.
 * Every subclass carries the same set of properties, and the "type" JSON key holds the kind
 * string. All kinds except EmptyStory read creationTimeSeconds, lastViewedElementId and hasVideo
 * from the snake_case keys created_at, last_viewed_element_id and has_video. Decoding goes through
 * StoryCoverSerializer. Equality and hashing are defined once here for all subclasses and ignore
 * creationTimeSeconds and statistics.
 */
package ru.pelraro.cloud.stories.data.network.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import stories.serializers.StoryCoverSerializer

/**
 * Keep stops a code shrinker from removing or renaming these classes, whose property names must
 * stay stable for serialization.
 */
@Keep
@Serializable(with = StoryCoverSerializer::class)
sealed class StoryCoverDTO {

    /**
     * Kind strings that each subclass uses as its default storyType; UNKNOWN is the default
     * storyType of UnknownStory.
     */
    companion object {
        const val UNKNOWN = "unknown"
        const val EMPTY_STORY_TYPE = "emptyStory"
        const val FLASHBACK_STORY_TYPE = "flashbackStory"
        const val HIGHLIGHT_STORY_TYPE = "highlightStory"
        const val HISTORY_STORY_TYPE = "historyStory"
        const val SELECTION_STORY_TYPE = "selectionStory"
        const val GEO_STORY_TYPE = "geoStory"
        // маркетинг
        const val MARKETING_STORY_TYPE = "marketingStory"
        // обучающая
        const val ARTICLE_STORY_TYPE = "lessonArticleStory"
    }

    /**
     * Serialized under the key "type" in every subclass.
     */
    abstract val storyType: String

    abstract val id: String

    abstract val title: String

    /**
     * Nullable here. EmptyStory narrows it to a non-null String defaulting to "", while the other
     * subclasses default it to null.
     */
    abstract val subtitle: String?

    abstract val cover: ContentElementDTO

    /**
     * The only mutable property, and it takes part in equals and hashCode. Changing it on a cover
     * already stored in a hash-based set or used as a map key leaves that entry under the old
     * hash.
     */
    abstract var viewed: Boolean

    /**
     * Read from created_at in the named kinds. It is left out of equals and hashCode.
     */
    abstract val creationTimeSeconds: Long

    abstract val lastViewedElementId: String

    abstract val hasVideo: Boolean

    /**
     * Defaults to an empty map when absent. Like creationTimeSeconds, it plays no part in
     * equality.
     */
    abstract val statistics: Map<String, String>

    /**
     * Every property has a default, so EmptyStory() can be built with no arguments. Its storyType
     * defaults to "". Without SerialName it uses the Kotlin names creationTimeSeconds,
     * lastViewedElementId and hasVideo as JSON keys.
     */
    @Keep
    @Serializable
    class EmptyStory(
        @SerialName("type") override val storyType: String = "",
        override val id: String = "",
        override val title: String = "",
        override val subtitle: String = "",
        override val cover: ContentElementDTO = ContentElementDTO.EmptyContentElement(),
        override var viewed: Boolean = false,
        override val creationTimeSeconds: Long = 0,
        override val lastViewedElementId: String = "",
        override val hasVideo: Boolean = false,
        override val statistics: Map<String, String> = emptyMap()
    ) : StoryCoverDTO()

    /**
     * id, title, cover, viewed and created_at have no defaults, so kotlinx.serialization rejects a
     * payload missing any of them.
     */
    @Keep
    @Serializable
    class HighlightStory(
        @SerialName("type") override val storyType: String = HIGHLIGHT_STORY_TYPE,
        override val id: String,
        override val title: String,
        override val subtitle: String? = null,
        override val cover: ContentElementDTO,
        override var viewed: Boolean,
        @SerialName("created_at") override val creationTimeSeconds: Long,
        @SerialName("last_viewed_element_id") override val lastViewedElementId: String = "",
        @SerialName("has_video") override val hasVideo: Boolean = false,
        override val statistics: Map<String, String> = emptyMap()
    ) : StoryCoverDTO()

    /**
     * Same layout as HighlightStory, with a different default storyType. Instances of the two
     * classes never compare equal because equals checks the runtime class.
     */
    @Keep
    @Serializable
    class FlashbackStory(
        @SerialName("type") override val storyType: String = FLASHBACK_STORY_TYPE,
        override val id: String,
        override val title: String,
        override val subtitle: String? = null,
        override val cover: ContentElementDTO,
        override var viewed: Boolean,
        @SerialName("created_at") override val creationTimeSeconds: Long,
        @SerialName("last_viewed_element_id") override val lastViewedElementId: String = "",
        @SerialName("has_video") override val hasVideo: Boolean = false,
        override val statistics: Map<String, String> = emptyMap()
    ) : StoryCoverDTO()

    /**
     * Same layout as the other named kinds, with HISTORY_STORY_TYPE as the default storyType.
     */
    @Keep
    @Serializable
    class HistoryStory(
        @SerialName("type") override val storyType: String = HISTORY_STORY_TYPE,
        override val id: String,
        override val title: String,
        override val subtitle: String? = null,
        override val cover: ContentElementDTO,
        override var viewed: Boolean,
        @SerialName("created_at") override val creationTimeSeconds: Long,
        @SerialName("last_viewed_element_id") override val lastViewedElementId: String = "",
        @SerialName("has_video") override val hasVideo: Boolean = false,
        override val statistics: Map<String, String> = emptyMap()
    ) : StoryCoverDTO()

    /**
     * Same layout as the other named kinds, with SELECTION_STORY_TYPE as the default storyType.
     */
    @Keep
    @Serializable
    class SelectionStory(
        @SerialName("type") override val storyType: String = SELECTION_STORY_TYPE,
        override val id: String,
        override val title: String,
        override val subtitle: String? = null,
        override val cover: ContentElementDTO,
        override var viewed: Boolean,
        @SerialName("created_at") override val creationTimeSeconds: Long,
        @SerialName("last_viewed_element_id") override val lastViewedElementId: String = "",
        @SerialName("has_video") override val hasVideo: Boolean = false,
        override val statistics: Map<String, String> = emptyMap()
    ) : StoryCoverDTO()

    /**
     * Same layout, defaulting storyType to MARKETING_STORY_TYPE.
     */
    @Keep
    @Serializable
    class MarketingStory(
        @SerialName("type") override val storyType: String = MARKETING_STORY_TYPE,
        override val id: String,
        override val title: String,
        override val subtitle: String? = null,
        override val cover: ContentElementDTO,
        override var viewed: Boolean,
        @SerialName("created_at") override val creationTimeSeconds: Long,
        @SerialName("last_viewed_element_id") override val lastViewedElementId: String = "",
        @SerialName("has_video") override val hasVideo: Boolean = false,
        override val statistics: Map<String, String> = emptyMap()
    ) : StoryCoverDTO()

    /**
     * Same layout, defaulting storyType to ARTICLE_STORY_TYPE, whose value is
     * "lessonArticleStory".
     */
    @Keep
    @Serializable
    class ArticleStory(
        @SerialName("type") override val storyType: String = ARTICLE_STORY_TYPE,
        override val id: String,
        override val title: String,
        override val subtitle: String? = null,
        override val cover: ContentElementDTO,
        override var viewed: Boolean,
        @SerialName("created_at") override val creationTimeSeconds: Long,
        @SerialName("last_viewed_element_id") override val lastViewedElementId: String = "",
        @SerialName("has_video") override val hasVideo: Boolean = false,
        override val statistics: Map<String, String> = emptyMap()
    ) : StoryCoverDTO()

    /**
     * Same layout, defaulting storyType to GEO_STORY_TYPE.
     */
    @Keep
    @Serializable
    class GeoStory(
        @SerialName("type") override val storyType: String = GEO_STORY_TYPE,
        override val id: String,
        override val title: String,
        override val subtitle: String? = null,
        override val cover: ContentElementDTO,
        override var viewed: Boolean,
        @SerialName("created_at") override val creationTimeSeconds: Long,
        @SerialName("last_viewed_element_id") override val lastViewedElementId: String = "",
        @SerialName("has_video") override val hasVideo: Boolean = false,
        override val statistics: Map<String, String> = emptyMap()
    ) : StoryCoverDTO()

    /**
     * Fallback for a cover type the client doesn't know (json()'s default deserializer): every
     * field has a default, so any payload decodes.
     */
    @Keep
    @Serializable
    class UnknownStory(
        @SerialName("type") override val storyType: String = UNKNOWN,
        override val id: String = "",
        override val title: String = "",
        override val subtitle: String? = null,
        override val cover: ContentElementDTO = ContentElementDTO.EmptyContentElement(),
        override var viewed: Boolean = false,
        @SerialName("created_at") override val creationTimeSeconds: Long = 0,
        @SerialName("last_viewed_element_id") override val lastViewedElementId: String = "",
        @SerialName("has_video") override val hasVideo: Boolean = false,
        override val statistics: Map<String, String> = emptyMap()
    ) : StoryCoverDTO()

    /**
     * Shared by all subclasses. It compares identity first, then the runtime class, then each
     * property in turn, returning at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares concrete classes rather than the sealed base. A HighlightStory and a
        // FlashbackStory with identical values are therefore unequal.
        if (javaClass != other?.javaClass) return false

        // Safe after the class check above, and it gives access to the abstract properties.
        other as StoryCoverDTO

        if (storyType != other.storyType) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (cover != other.cover) return false
        if (viewed != other.viewed) return false
        // creationTimeSeconds is skipped, so two covers differing only in created_at are equal.
        if (lastViewedElementId != other.lastViewedElementId) return false
        if (hasVideo != other.hasVideo) return false

        return true
    }

    /**
     * Hashes exactly the properties equals compares, so equal covers get equal hashes. Each step
     * multiplies the running result by 31 and adds the next property's hash.
     */
    override fun hashCode(): Int {
        var result = storyType.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + title.hashCode()
        // A null subtitle adds 0. An EmptyStory's default "" also adds 0, since an empty String's
        // hashCode is 0.
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + cover.hashCode()
        result = 31 * result + viewed.hashCode()
        result = 31 * result + lastViewedElementId.hashCode()
        result = 31 * result + hasVideo.hashCode()
        return result
    }
}
