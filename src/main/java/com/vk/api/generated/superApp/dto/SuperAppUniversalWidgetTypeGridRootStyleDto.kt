/*
 * Holds a size setting taken from a JSON "size" field and carries it across Android Parcels. The
 * outer class writes only its enum, which writes its constant name as a string. The creator reads
 * that string back through the enum's creator, so both sides must stay in step.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeGridRootStyleDto(
    @SerializedName("size")
    val size: SizeDto
) : Parcelable {
    /**
     * Gson maps the JSON strings "medium" and "large" to these constants, while the parcel form
     * uses the constant name instead.
     */
    enum class SizeDto(private val value: String) : Parcelable {
        @SerializedName("medium") MEDIUM("medium"),
        @SerializedName("large") LARGE("large");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SizeDto> = SizeDtoCreator()
        }

        class SizeDtoCreator : Parcelable.Creator<SizeDto> {
            override fun createFromParcel(parcel: Parcel): SizeDto {
                // Expects the name written by writeToParcel, e.g. "LARGE"; a null string fails the
                // non-null assertion and any other name makes valueOf throw.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SizeDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        size.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeGridRootStyleDto> = SuperAppUniversalWidgetTypeGridRootStyleDtoCreator()
    }

    class SuperAppUniversalWidgetTypeGridRootStyleDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetTypeGridRootStyleDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTypeGridRootStyleDto {
            return SuperAppUniversalWidgetTypeGridRootStyleDto(
                size = SizeDto.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeGridRootStyleDto?> {
            return arrayOfNulls(size)
        }
    }
}
