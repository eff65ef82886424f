/*
 * Describes an education membership creator with an id, short and full names and a sex value,
 * parsed by Gson and sent as a Parcelable. All four fields are required. writeToParcel stores them
 * in order, and createFromParcel reads them back in that same order.
 */
package com.vk.api.generated.educationMembership.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseSexDto

data class EducationMembershipCreatorDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("shortName")
    private val shortName: String,
    @SerializedName("fullName")
    private val fullName: String,
    @SerializedName("sex")
    private val sex: BaseSexDto
) : Parcelable {
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<EducationMembershipCreatorDto> {
        override fun createFromParcel(parcel: Parcel): EducationMembershipCreatorDto {
            val id = parcel.readInt()
            val shortName = parcel.readString()!!
            val fullName = parcel.readString()!!
            // The nested sex value is read with this class's class loader and asserted non-null,
            // so a parcel holding a null Parcelable at this position throws a
            // NullPointerException.
            val sex = parcel.readParcelable<BaseSexDto>(EducationMembershipCreatorDto::class.java.classLoader)!!
            return EducationMembershipCreatorDto(
                id = id,
                shortName = shortName,
                fullName = fullName,
                sex = sex
            )
        }

        override fun newArray(size: Int): Array<EducationMembershipCreatorDto?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(shortName)
        dest.writeString(fullName)
        dest.writeParcelable(sex, flags)
    }
}
