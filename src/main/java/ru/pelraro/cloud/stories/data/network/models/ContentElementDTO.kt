/*
 * Models the content elements of a story as read from the network, as a sealed hierarchy. Each
 * subclass carries a type tag, an element id, and the path and thumbnailer URL that the Thumb
 * interface uses for previews. Decoding goes through ContentElementSerializer. The four path-based
 * variants also implement StoryFileElement (imported as CloudItem) and hold a File, which isVideo
 * reads. The URL-based variants hold only URLs plus text and buttons. Two classes whose fields all
 * have defaults cover empty and unrecognised elements.
 */
package ru.pelraro.cloud.stories.data.network.models

import androidx.annotation.Keep
import ru.pelraro.cloud.stories.data.network.models.StoryFileElement as CloudItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.cloud.stories.data.network.models.secondary.ArticleButtonWithURL
import ru.pelraro.cloud.stories.data.network.models.secondary.ButtonWithActionUrlTitleButtonColor
import ru.pelraro.cloud.stories.data.network.models.secondary.File
import stories.serializers.ContentElementSerializer

/**
 * The with-serializer replaces the serializer kotlinx would generate for a sealed class, so the
 * choice of subclass is made there. java.io.Serializable also allows Java object serialization of
 * any element.
 */
@Serializable(with = ContentElementSerializer::class)
@Keep
sealed class ContentElementDTO : java.io.Serializable, Thumb {
    /**
     * Each subclass maps this to the JSON "type" key and defaults it to its own tag, such as
     * "elementWithURL", so an instance built in code still carries the right tag.
     */
    abstract val contentType: String

    abstract val elementId: String

    /**
     * false if the clouditem's preview should be the same for all resolutions
     */
    abstract override val isDifferentQualitySupported: Boolean

    abstract override val path: String

    /**
     * The JSON key differs by subclass: "thumbnailer_url" for the path variants, "url" for
     * ContentElementURL, and "image_url" for the action and web-link variants.
     */
    abstract override val thumbnailerUrl: String

    /**
     * Calls the default body from Thumb, named explicitly through super<Thumb>, so every subclass
     * shares that one implementation.
     */
    override fun getThumbUrl(quality: Thumb.Quality): String {
        return super<Thumb>.getThumbUrl(quality)
    }

    /**
     * True only for the four CloudItem variants whose File.kind equals "video" exactly, so "Video"
     * gives false. URL-based, empty and unknown elements always give false.
     */
    fun isVideo(): Boolean {
        return this is CloudItem && this.file.kind == "video"
    }

    /**
     * isDifferentQualitySupported has no SerialName, so it is read from a key of that same name.
     * It defaults to true here, while the URL variants default it to false.
     */
    @Serializable
    @Keep
    data class ContentElementPath(
        @SerialName("type")
        override val contentType: String = "elementWithPath",
        @SerialName("element_id")
        override val elementId: String,
        override val isDifferentQualitySupported: Boolean = true,
        override val path: String,
        override val file: File,
        @SerialName("thumbnailer_url")
        override val thumbnailerUrl: String
    ) : ContentElementDTO(), CloudItem

    /**
     * The thumb map defaults to empty and title and subtitle to null, so payloads without them
     * still decode.
     */
    @Serializable
    @Keep
    data class ContentElementPathWithTitle(
        @SerialName("type")
        override val contentType: String = "elementWithPathAndTitle",
        @SerialName("element_id")
        override val elementId: String,
        override val isDifferentQualitySupported: Boolean = true,
        override val path: String,
        override val file: File,
        @SerialName("thumbnailer_url")
        override val thumbnailerUrl: String,
        val thumb: Map<String,String> = emptyMap(),
        val title: String? = null,
        val subtitle: String? = null
    ) : ContentElementDTO(), CloudItem

    /**
     * Like the titled variant, but its texts come from "top_title" and "top_subtitle".
     */
    @Serializable
    @Keep
    data class ContentElementPathWithTopTitle(
        @SerialName("type")
        override val contentType: String = "elementWithPathAndTopTitle",
        @SerialName("element_id")
        override val elementId: String,
        override val isDifferentQualitySupported: Boolean = true,
        override val path: String,
        override val file: File,
        @SerialName("thumbnailer_url")
        override val thumbnailerUrl: String,
        val thumb: Map<String,String> = emptyMap(),
        @SerialName("top_title")
        val topTitle: String? = null,
        @SerialName("top_subtitle")
        val topSubtitle: String? = null,
    ) : ContentElementDTO(), CloudItem


    /**
     * Its fields match ContentElementPath, and only the default tag "elementWithPathAndGeo"
     * differs. As data classes of different types, instances with equal fields still compare
     * unequal.
     */
    @Serializable
    @Keep
    data class ContentElementPathWithGeo(
        @SerialName("type")
        override val contentType: String = "elementWithPathAndGeo",
        @SerialName("element_id")
        override val elementId: String,
        override val isDifferentQualitySupported: Boolean = true,
        override val path: String,
        override val file: File,
        @SerialName("thumbnailer_url")
        override val thumbnailerUrl: String
    ) : ContentElementDTO(), CloudItem


    /**
     * Only "url" is required, because path defaults to the same value. So {"url":"a"} gives
     * thumbnailerUrl and path both "a", with an empty elementId.
     */
    @Serializable
    @Keep
    data class ContentElementURL(
        @SerialName("type")
        override val contentType: String = "elementWithURL",
        @SerialName("element_id")
        override val elementId: String = "",
        override val isDifferentQualitySupported: Boolean = false,
        @SerialName("url")
        override val thumbnailerUrl: String,
        override val path: String = thumbnailerUrl
    ) : ContentElementDTO()

    /**
     * button is null when absent. path defaults to empty, since only an image URL is present.
     */
    @Serializable
    @Keep
    data class ContentElementWithUrlAndAction(
        @SerialName("type")
        override val contentType: String = "elementWithURLAndAction",
        @SerialName("element_id")
        override val elementId: String,
        override val isDifferentQualitySupported: Boolean = false,
        val title: String,
        val description: String,
        val button: ButtonWithActionUrlTitleButtonColor? = null,
        @SerialName("image_url")
        override val thumbnailerUrl: String,
        override val path: String = "",
    ) : ContentElementDTO()

    /**
     * Unlike the action variant, button has no default, so a payload without it cannot decode into
     * this class.
     */
    @Serializable
    @Keep
    data class ContentElementWithUrlAndWebLink(
        @SerialName("type")
        override val contentType: String = "elementWithURLAndWebLink",
        @SerialName("element_id")
        override val elementId: String,
        override val isDifferentQualitySupported: Boolean = false,
        val title: String,
        val description: String,
        val button: ArticleButtonWithURL,
        @SerialName("image_url")
        override val thumbnailerUrl: String,
        override val path: String = "",
    ) : ContentElementDTO()

    /**
     * Not a data class, so equality is by identity: two instances with equal fields are unequal.
     * Its default tag is the empty string, while UnknownContentElement uses "unknown".
     */
    @Serializable
    @Keep
    class EmptyContentElement(
        @SerialName("type")
        override val contentType: String = "",
        @SerialName("element_id")
        override val elementId: String = "",
        override val isDifferentQualitySupported: Boolean = false,
        override val path: String = "",
        override val thumbnailerUrl: String = ""
    ) : ContentElementDTO()

    /**
     * Fallback for an element type the client doesn't know (json()'s default deserializer): every
     * field has a default, so any payload decodes.
     */
    @Serializable
    @Keep
    class UnknownContentElement(
        @SerialName("type")
        override val contentType: String = "unknown",
        @SerialName("element_id")
        override val elementId: String = "",
        override val isDifferentQualitySupported: Boolean = false,
        override val path: String = "",
        override val thumbnailerUrl: String = ""
    ) : ContentElementDTO()
}
