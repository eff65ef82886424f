/*
 * Describes a badge by its type, optional text value and optional image list, parsed by Gson and
 * passed as a Parcelable. writeToParcel lays out the type, the value, then the images, and
 * createFromParcel reads them back in that same order, handing the type to TypeDto and each image
 * to its own creator.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class SuperAppUniversalWidgetBaseBadgeDto(
    @SerializedName("type") private val type: TypeDto,
    @SerializedName("value") private val `value`: String? = null,
    @SerializedName("images") private val images: List<SuperAppUniversalWidgetImageItemDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            type.writeToParcel(this, flags)
            // writeString accepts null, so the value needs no presence flag here, unlike the list
            // below.
            writeString(value)
            // The list is framed as a presence flag, then its size, then each item, so two images
            // give 1, 2 followed by both items, while an empty list writes 1, 0.
            if (images == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(images.size)
                images.forEach { it.writeToParcel(this, flags) }
            }
        }
    }

    public companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetBaseBadgeDto> {
        public override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetBaseBadgeDto = with(parcel) {
            SuperAppUniversalWidgetBaseBadgeDto(
                type = TypeDto.CREATOR.createFromParcel(this),
                value = readString(),
                images = if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    // The size read back presizes the list and sets how many items are read.
                    val list = ArrayList<SuperAppUniversalWidgetImageItemDto>(size)
                    repeat(size) {
                        list.add(SuperAppUniversalWidgetImageItemDto.CREATOR.createFromParcel(this))
                    }
                    list
                },
            )
        }

        public override fun newArray(size: Int): Array<SuperAppUniversalWidgetBaseBadgeDto?> = arrayOfNulls(size)
    }

    public enum class TypeDto(
        private val `value`: String,
    ) : Parcelable {
        @SerializedName("new")
        NEW("new"),
        /**
         * скидка
         */
        @SerializedName("discount")
        DISCOUNT("discount"),
        @SerializedName("image")
        IMAGE("image");

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The constant's name, such as DISCOUNT, is written rather than its lowercase value,
            // so valueOf on read matches it exactly; a null string makes the !! throw.
            dest.writeString(name)
        }

        public companion object CREATOR : Parcelable.Creator<TypeDto> {
            public override fun createFromParcel(parcel: Parcel): TypeDto = valueOf(parcel.readString()!!)

            public override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
        }
    }
}
