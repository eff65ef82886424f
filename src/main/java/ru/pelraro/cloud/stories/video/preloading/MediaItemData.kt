/*
 * Carries a story element's url and its position through an ExoPlayer MediaItem by storing the
 * serialized JSON as the media id, and reads it back from there. Positions are compared story
 * index first, with the element index only breaking ties. Companion helpers build clipped
 * MediaItems and query items already in a Player's playlist.
 */
package ru.pelraro.cloud.stories.video.preloading

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Хранит url и индекс элемента в списке, чтобы потом можно было проверить попадает ли
 * элемент в тот или иной интервал (есть методы парсинга из/в [MediaItem]
 * и методы сравнения позиций)
 */
@Serializable
class MediaItemData(
    val url: String,
    @SerialName("index_of_story") val indexOfStory: Int,
    @SerialName("index_of_element") val indexOfElement: Int
) {
    fun toJson(): String {
        return Json.encodeToString(serializer(), this)
    }

    /**
     * Strictly later only: (2,0) is after (1,5), (1,3) is after (1,2), and an equal position is
     * neither after nor before.
     */
    fun isAfter(indexOfStory: Int, indexOfElement: Int): Boolean {
        return (this.indexOfStory > indexOfStory) ||
                ((this.indexOfStory == indexOfStory) && (this.indexOfElement > indexOfElement))
    }

    fun isBefore(indexOfStory: Int, indexOfElement: Int): Boolean {
        return (this.indexOfStory < indexOfStory) ||
                ((this.indexOfStory == indexOfStory) && (this.indexOfElement < indexOfElement))
    }

    fun isAt(indexOfStory: Int, indexOfElement: Int): Boolean {
        return (this.indexOfStory == indexOfStory) && (this.indexOfElement == indexOfElement)
    }

    /**
     * All three fields must match, so two items at the same position with different urls are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaItemData) return false

        if (url != other.url) return false
        if (indexOfStory != other.indexOfStory) return false
        if (indexOfElement != other.indexOfElement) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + indexOfStory.hashCode()
        result = 31 * result + indexOfElement.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaItemData(" +
                "url=$url, " +
                "indexOfStory=$indexOfStory, " +
                "indexOfElement=$indexOfElement" +
                ")"
    }


    companion object {
        fun createMediaItem(
            url: String,
            indexOfStory: Int,
            indexOfElement: Int,
            duration: Long
        ): MediaItem {
            val mediaItemData = MediaItemData(
                url = url,
                indexOfStory = indexOfStory,
                indexOfElement = indexOfElement
            )
            // The clip end stops playback at duration milliseconds even if the file runs longer.
            // The JSON media id is what fromMediaItem later parses.
            return MediaItem.Builder()
                .setUri(url)
                .setClippingConfiguration(
                    MediaItem.ClippingConfiguration.Builder()
                        .setEndPositionMs(duration)
                        .build()
                )
                .setMediaId(mediaItemData.toJson())
                .build()
        }


        /**
         * Throws when the string is not JSON of this shape, such as a media id that
         * createMediaItem did not produce.
         */
        @Throws(SerializationException::class, IllegalArgumentException::class)
        fun fromJson(s: String): MediaItemData {
            return Json.decodeFromString(serializer(), s)
        }

        @Throws(IndexOutOfBoundsException::class)
        fun MediaItem.fromMediaItem(): MediaItemData {
            return fromJson(mediaId)
        }

        @Throws(IndexOutOfBoundsException::class)
        fun isLastItemBefore(
            player: Player,
            indexOfStory: Int,
            indexOfElement: Int
        ): Boolean {
            // Checks only the final playlist entry. With an empty playlist the index is -1, so
            // callers need at least one item queued.
            val lastMediaItem = player.getMediaItemAt(player.mediaItemCount - 1)
            return lastMediaItem.fromMediaItem().isBefore(indexOfStory, indexOfElement)
        }

        @Throws(IndexOutOfBoundsException::class)
        fun MediaItem.isItemAt(
            indexOfStory: Int,
            indexOfElement: Int
        ): Boolean {
            // Matches the position only and ignores the url, unlike equals.
            return fromMediaItem().isAt(indexOfStory, indexOfElement)
        }
    }
}
