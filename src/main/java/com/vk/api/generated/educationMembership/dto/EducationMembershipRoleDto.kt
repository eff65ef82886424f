/*
 * Holds a role's code, name and list of positions, filled from JSON by Gson through the serialized
 * names and passed between Android components as a Parcel. writeToParcel writes the code, the
 * name, the list size and then each position in order. The private Parcel constructor reads them
 * back in exactly that order, so any change to the fields must be made on both sides together.
 */
package com.vk.api.generated.educationMembership.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EducationMembershipRoleDto(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("positions")
    val positions: List<EducationMembershipPositionDto>
) : Parcelable {
    /**
     * Both strings are read with !!, so a parcel holding a null string here throws a
     * NullPointerException.
     */
    private constructor(parcel: Parcel) : this(
        code = parcel.readString()!!,
        name = parcel.readString()!!,
        // Element count followed by each position's own parcel data
        positions = List(parcel.readInt()) { EducationMembershipPositionDto.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        // The size prefix tells the reader how many positions to decode; e.g. two positions write
        // 2, then each entry's data.
        parcel.writeInt(positions.size)
        positions.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationMembershipRoleDto> = object : Parcelable.Creator<EducationMembershipRoleDto> {
            override fun createFromParcel(parcel: Parcel): EducationMembershipRoleDto = EducationMembershipRoleDto(parcel)

            override fun newArray(size: Int): Array<EducationMembershipRoleDto?> = arrayOfNulls(size)
        }
    }
}
