/*
 * Holds one link button as received through Gson, with every field optional, and flattens it into
 * an Android Parcel so it can pass between components. writeToParcel and CREATOR.createFromParcel
 * walk the fields in the same fixed order. Each nested object and each Int is preceded by a
 * presence flag of 0 or 1, so the reader knows whether a value follows. Adding, removing or
 * reordering a field needs the same change on both sides, or every later field is read from the
 * wrong position.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import app.hash.ParcelIntPairWriter
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * @param [accessibilityTitle] Accessibility Title
 */
data class BaseLinkButtonDto(
    @SerializedName("action")
    val action: BaseLinkButtonActionDto? = null,
    @SerializedName("hint_id")
    val hintId: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("block_id")
    val blockId: String? = null,
    @SerializedName("section_id")
    val sectionId: String? = null,
    @SerializedName("artist_id")
    val artistId: String? = null,
    @SerializedName("curator_id")
    val curatorId: Int? = null,
    @SerializedName("album_id")
    val albumId: Int? = null,
    @SerializedName("owner_id")
    val ownerId: UserId? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("style")
    val style: BaseLinkButtonStyleDto? = null,
    @SerializedName("audio_id")
    val audioId: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("hashtag")
    val hashtag: String? = null,
    @SerializedName("accessibility_title")
    val accessibilityTitle: String? = null,
) : Parcelable {
    /**
     * Reports no special contents, such as file descriptors, in this parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(`dest`: Parcel, flags: Int) {
        // A nested object has no null encoding of its own, so a 0 flag stands for null and a 1
        // flag is followed by the object's own fields.
        if (action == null) {
            `dest`.writeInt(0)
        } else {
            `dest`.writeInt(1)
            action.writeToParcel(`dest`, flags)
        }
        // writeString accepts null, so the optional strings need no presence flag.
        `dest`.writeString(hintId)
        `dest`.writeString(title)
        `dest`.writeString(blockId)
        `dest`.writeString(sectionId)
        `dest`.writeString(artistId)
        if (curatorId == null) {
            `dest`.writeInt(0)
        } else {
            // The reader takes a flag int and then the value. For example, curatorId 5 is read
            // back as 1 then 5, and null as a lone 0. This helper therefore has to produce that
            // same pair.
            ParcelIntPairWriter.writeIntPair(`dest`, 1, curatorId)
        }
        if (albumId == null) {
            `dest`.writeInt(0)
        } else {
            ParcelIntPairWriter.writeIntPair(`dest`, 1, albumId)
        }
        // Read back with this class's class loader, so the concrete class of ownerId must be
        // reachable from it.
        `dest`.writeParcelable(ownerId, flags)
        `dest`.writeString(icon)
        if (style == null) {
            `dest`.writeInt(0)
        } else {
            `dest`.writeInt(1)
            style.writeToParcel(`dest`, flags)
        }
        if (audioId == null) {
            `dest`.writeInt(0)
        } else {
            ParcelIntPairWriter.writeIntPair(`dest`, 1, audioId)
        }
        `dest`.writeString(id)
        `dest`.writeString(hashtag)
        `dest`.writeString(accessibilityTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonDto> = object : Parcelable.Creator<BaseLinkButtonDto> {
            // Kotlin evaluates these arguments top to bottom, which keeps the reads in the same
            // order as the writes in writeToParcel.
            override fun createFromParcel(source: Parcel): BaseLinkButtonDto = BaseLinkButtonDto(
                action = if (source.readInt() == 0) null else BaseLinkButtonActionDto.CREATOR.createFromParcel(source),
                hintId = source.readString(),
                title = source.readString(),
                blockId = source.readString(),
                sectionId = source.readString(),
                artistId = source.readString(),
                curatorId = if (source.readInt() == 0) null else source.readInt(),
                albumId = if (source.readInt() == 0) null else source.readInt(),
                ownerId = source.readParcelable(BaseLinkButtonDto::class.java.classLoader),
                icon = source.readString(),
                style = if (source.readInt() == 0) null else BaseLinkButtonStyleDto.CREATOR.createFromParcel(source),
                audioId = if (source.readInt() == 0) null else source.readInt(),
                id = source.readString(),
                hashtag = source.readString(),
                accessibilityTitle = source.readString(),
            )

            override fun newArray(size: Int): Array<BaseLinkButtonDto?> = arrayOfNulls(size)
        }
    }
}
