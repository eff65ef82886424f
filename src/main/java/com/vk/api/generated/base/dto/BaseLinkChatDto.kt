/*
 * Carries a chat invite link with its title, type and member count, plus an optional photo,
 * description and group. It flattens them into a Parcel in a fixed order that CREATOR reads back
 * in the same sequence. Required fields are written bare, while each optional nested object gets a
 * 0 or 1 presence flag. The nested TypeDto enum parcels itself by constant name.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.photos.dto.PhotosPhotoDto

/**
 * @param [title] link title
 * @param [inviteLink] invite link
 * @param [membersCount] members count
 * @param [description] link description
 */
data class BaseLinkChatDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("invite_link")
    val inviteLink: String,
    @SerializedName("type")
    val type: TypeDto,
    @SerializedName("members_count")
    val membersCount: Int,
    @SerializedName("photo")
    val photo: PhotosPhotoDto? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("group")
    val group: BaseLinkChatGroupDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(`dest`: Parcel, flags: Int) {
        `dest`.writeString(title)
        `dest`.writeString(inviteLink)
        // The enum goes into the parcel as its constant name, not its numeric value.
        type.writeToParcel(`dest`, flags)
        `dest`.writeInt(membersCount)
        if (photo == null) {
            `dest`.writeInt(0)
        } else {
            `dest`.writeInt(1)
            photo.writeToParcel(`dest`, flags)
        }
        `dest`.writeString(description)
        if (group == null) {
            `dest`.writeInt(0)
        } else {
            `dest`.writeInt(1)
            group.writeToParcel(`dest`, flags)
        }
    }

    /**
     * The numbers in SerializedName map the API's JSON values to constants for Gson; value itself
     * never reaches the parcel.
     */
    enum class TypeDto(private val `value`: Int) : Parcelable {
        @SerializedName("0")
        CHAT(0),
        @SerializedName("17")
        GROUP(17),
        ;

        override fun describeContents(): Int = 0

        override fun writeToParcel(`dest`: Parcel, flags: Int) {
            `dest`.writeString(this.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                // A name that matches no constant makes valueOf throw IllegalArgumentException,
                // and a null string fails the !! check.
                override fun createFromParcel(source: Parcel): TypeDto = TypeDto.valueOf(source.readString()!!)

                override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkChatDto> = object : Parcelable.Creator<BaseLinkChatDto> {
            // title and inviteLink are asserted non-null, so a parcel holding null for either
            // throws instead of building an object with missing required fields.
            override fun createFromParcel(source: Parcel): BaseLinkChatDto = BaseLinkChatDto(
                title = source.readString()!!,
                inviteLink = source.readString()!!,
                type = TypeDto.CREATOR.createFromParcel(source),
                membersCount = source.readInt(),
                photo = if (source.readInt() == 0) null else PhotosPhotoDto.CREATOR.createFromParcel(source),
                description = source.readString(),
                group = if (source.readInt() == 0) null else BaseLinkChatGroupDto.CREATOR.createFromParcel(source),
            )

            override fun newArray(size: Int): Array<BaseLinkChatDto?> = arrayOfNulls(size)
        }
    }
}
