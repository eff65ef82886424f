/*
 * Holds podcast metadata that Gson fills from snake_case JSON keys, with every field nullable and
 * defaulting to null, and lets the object travel through an Android Parcel. writeToParcel writes
 * the fields in declaration order. Each nullable non-String field gets a 1/0 presence flag first,
 * Booleans become 1/0 ints, and the list is written as its size followed by its elements. Strings
 * go straight through writeString, which accepts null. PodcastInfoCreator reads the same sequence
 * back, so writer and reader must change together, or every later field is read from the wrong
 * position.
 */
package com.vk.api.generated.podcast.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseLinkButtonDto

/**
 * @param cover - Обложка подкаста
 * @param description - Описание
 * @param isFavorite - Находится ли подкаст в избранном
 * @param plays - Количество прослушиваний
 * @param position - Позиция
 * @param rssGuid - guid в RSS
 * @param restrictionDescription - Описание ограничения
 * @param restrictionText - Текст ограничения
 * @param restrictionButton - Кнопка ограничения
 * @param friendsLiked - Id друзей, которым понравился подкаст
 * @param isRandom - Признак is_random
 * @param post - Пост подкаста
 * @param isDonut - Признак VK Donut
 * @param podcastId - Id подкаста
 * @param isNew - Новый ли подкаст
 * @param isListened - Был ли прослушан подкаст
 */
data class PodcastInfoDto(
    @SerializedName("cover")
    val cover: PodcastCoverDto? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    @SerializedName("plays")
    val plays: Int? = null,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("rss_guid")
    val rssGuid: String? = null,
    @SerializedName("restriction_description")
    val restrictionDescription: String? = null,
    @SerializedName("restriction_text")
    val restrictionText: String? = null,
    @SerializedName("restriction_button")
    val restrictionButton: BaseLinkButtonDto? = null,
    @SerializedName("friends_liked")
    val friendsLiked: List<Int>? = null,
    @SerializedName("is_random")
    val isRandom: Boolean? = null,
    @SerializedName("post")
    val post: String? = null,
    @SerializedName("is_donut")
    val isDonut: Boolean? = null,
    @SerializedName("podcast_id")
    val podcastId: Int? = null,
    @SerializedName("is_new")
    val isNew: Boolean? = null,
    @SerializedName("is_listened")
    val isListened: Boolean? = null
) : Parcelable {
    /**
     * Reports no special content flags; the writer below only puts ints, strings and nested DTO
     * output into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order here is the exact read order in createFromParcel, and that order is the only
     * thing holding the format together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A null cover writes just 0, while a present one writes 1 followed by the cover's own
            // parcel output. The reader checks this flag before delegating to
            // PodcastCoverDto.CREATOR.
            if(cover == null) {
                writeInt(0)
            } else {
                writeInt(1)
                cover.writeToParcel(this, flags)
            }

            writeString(description)

            // Nullable Booleans use two ints. For example, false writes 1 then 0, true writes 1
            // then 1, and null writes only 0.
            if(isFavorite == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isFavorite) 1 else 0)
            }

            // The presence flag keeps null distinct from a real zero: plays = 42 writes 1 then 42,
            // while null writes only 0.
            if(plays == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(plays)
            }

            if(position == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(position)
            }

            writeString(rssGuid)

            writeString(restrictionDescription)

            writeString(restrictionText)

            if(restrictionButton == null) {
                writeInt(0)
            } else {
                writeInt(1)
                restrictionButton.writeToParcel(this, flags)
            }

            // For example, [5, 7] writes 1, 2, 5, 7. An empty list writes 1 then 0 and is read
            // back as an empty list, not as null.
            if(friendsLiked == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // size followed by the raw ints
                writeInt(friendsLiked.size)
                for (item in friendsLiked) {
                    writeInt(item)
                }
            }

            if(isRandom == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isRandom) 1 else 0)
            }

            writeString(post)

            if(isDonut == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isDonut) 1 else 0)
            }

            if(podcastId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(podcastId)
            }

            if(isNew == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isNew) 1 else 0)
            }

            if(isListened == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isListened) 1 else 0)
            }
        }
    }

    class PodcastInfoCreator : Parcelable.Creator<PodcastInfoDto> {
        override fun createFromParcel(parcel: Parcel): PodcastInfoDto {
            // Kotlin evaluates the if-condition first, so the flag int is consumed before the
            // nested DTO's data is read, and the DTO is read only when the flag is nonzero.
            val cover = if (parcel.readInt() == 0) null else PodcastCoverDto.CREATOR.createFromParcel(parcel)
            val description = parcel.readString()
            // The value int is read only when the flag is nonzero, and any nonzero value maps to
            // true, mirroring the 1/0 the writer uses.
            val isFavorite = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val plays = if (parcel.readInt() == 0) null else parcel.readInt()
            val position = if (parcel.readInt() == 0) null else parcel.readInt()
            val rssGuid = parcel.readString()
            val restrictionDescription = parcel.readString()
            val restrictionText = parcel.readString()
            val restrictionButton =
                if (parcel.readInt() == 0) null else BaseLinkButtonDto.CREATOR.createFromParcel(parcel)
            val friendsLiked: ArrayList<Int>?
            if (parcel.readInt() == 0) {
                friendsLiked = null
            } else {
                // The size read here is the count written before the elements, and it sets how
                // many of the following ints belong to the list.
                val size = parcel.readInt()
                friendsLiked = ArrayList(size)
                var i = 0
                // Reads exactly size ints. With size 0 the loop body never runs and the result is
                // an empty list.
                while (i != size) {
                    friendsLiked.add(parcel.readInt())
                    i++
                }
            }
            val isRandom = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val post = parcel.readString()
            val isDonut = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val podcastId = if (parcel.readInt() == 0) null else parcel.readInt()
            val isNew = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isListened = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // The arguments are positional and must follow the constructor's declaration order.
            // Several neighbours share a type, such as the Strings and the Booleans, so a swap
            // would still compile but would silently mix up values.
            return PodcastInfoDto(
                cover, description, isFavorite, plays, position, rssGuid, restrictionDescription,
                restrictionText, restrictionButton, friendsLiked, isRandom, post, isDonut, podcastId,
                isNew, isListened
            )
        }

        /**
         * Required by Parcelable.Creator; it returns an array of the requested length filled with
         * nulls.
         */
        override fun newArray(size: Int): Array<PodcastInfoDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PodcastInfoDto> = PodcastInfoCreator()
    }
}
