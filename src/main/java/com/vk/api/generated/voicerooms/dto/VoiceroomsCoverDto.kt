/*
 * Describes a voice room cover: two photo strings, a crop string, an optional list of gradient
 * points and a solid color, all mapped by Gson from the serialized keys. Equality and hashing
 * compare all five fields, and the gradient lists are compared element by element. writeToParcel
 * and CoverCreator must keep the same field order, because the parcel stores values without names.
 * The gradient is written as a presence flag, then a count, then the items.
 */
package com.vk.api.generated.voicerooms.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseGradientPointDto

class VoiceroomsCoverDto(
    @SerializedName("photo")
    private val photo: String? = null,
    @SerializedName("photo_original")
    private val photoOriginal: String? = null,
    @SerializedName("crop")
    private val crop: String? = null,
    @SerializedName("gradient")
    private val gradient: List<BaseGradientPointDto>? = null,
    @SerializedName("solid_color")
    private val solidColor: String? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VoiceroomsCoverDto) return false

            if (photo != other.photo) return false

            if (photoOriginal != other.photoOriginal) return false

            if (crop != other.crop) return false

            if (gradient != other.gradient) return false

            if (solidColor != other.solidColor) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold, where a null field adds 0. A cover with every field null
     * therefore hashes to 0.
     */
    override fun hashCode(): Int {
        var result = photo?.hashCode() ?: 0
        result = 31 * result + (photoOriginal?.hashCode() ?: 0)
        result = 31 * result + (crop?.hashCode() ?: 0)
        result = 31 * result + (gradient?.hashCode() ?: 0)
        result = 31 * result + (solidColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoiceroomsCoverDto(photo=$photo, photoOriginal=$photoOriginal, crop=$crop, gradient=$gradient, solidColor=$solidColor)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(photo)
        writeString(photoOriginal)
        writeString(crop)
        // A leading 0 marks a null list and a 1 means a list follows. An empty list is written as
        // flag 1 and size 0, so it stays distinct from null after reading back.
        if (gradient == null) writeInt(0) else {
            writeInt(1)
            writeInt(gradient.size)
            gradient.forEach { writeParcelable(it, flags) }
        }
        writeString(solidColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoiceroomsCoverDto> = CoverCreator()
    }

    class CoverCreator : Parcelable.Creator<VoiceroomsCoverDto> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): VoiceroomsCoverDto =
            VoiceroomsCoverDto(
            photo = parcel.readString(),
            photoOriginal = parcel.readString(),
            crop = parcel.readString(),
            gradient = if (parcel.readInt() == 0) null else {
                // Reads back the count written by writeToParcel, and the loop below reads exactly
                // that many items. Each item is read with this class's class loader, which has to
                // be able to load BaseGradientPointDto.
                val size = parcel.readInt()
                val list = ArrayList<BaseGradientPointDto?>(size)
                repeat(size) { list.add(parcel.readParcelable(VoiceroomsCoverDto::class.java.classLoader)) }
                // The cast changes only the static type. Any element that came back null stays in
                // the list.
                list as List<BaseGradientPointDto>
            },
            solidColor = parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<VoiceroomsCoverDto>(size)
    }
}
