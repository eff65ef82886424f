/*
 * Carries an education membership attribute, with a required code and name plus optional grade id
 * and subject lists, parsed by Gson and passed as a Parcelable. writeToParcel and createFromParcel
 * handle the fields in the same order. Grade ids are encoded by hand with a presence flag, while
 * subjects go through Parcel's string-list helpers.
 */
package com.vk.api.generated.educationMembership.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EducationMembershipAttributeDto(
    @SerializedName("code")
    private val code: String,
    @SerializedName("name")
    private val name: String,
    @SerializedName("grade_ids")
    private val gradeIds: List<Int>? = null,
    @SerializedName("subjects")
    private val subjects: List<String>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<EducationMembershipAttributeDto> {
        override fun createFromParcel(parcel: Parcel): EducationMembershipAttributeDto {
            // Both strings are asserted non-null, so a parcel whose code or name was written as
            // null fails here with a NullPointerException.
            val code = parcel.readString()!!
            val name = parcel.readString()!!
            // The layout is flag, count, then each id: the list [3, 7] is read from 1, 2, 3, 7,
            // and null from a single 0.
            val gradeIds = when (parcel.readInt()) {
                0 -> null
                else -> {
                    val n = parcel.readInt()
                    val items = ArrayList<Int>(n)
                    var i = 0
                    while (i != n) {
                        items.add(parcel.readInt())
                        i++
                    }
                    items
                }
            }
            // writeStringList writes a null list as length -1, which createStringArrayList turns
            // back into null, so no separate flag is needed.
            val subjects = parcel.createStringArrayList()
            return EducationMembershipAttributeDto(
                code = code,
                name = name,
                gradeIds = gradeIds,
                subjects = subjects
            )
        }

        override fun newArray(size: Int): Array<EducationMembershipAttributeDto?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        if (gradeIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(gradeIds.size)
            for (item in gradeIds) {
                dest.writeInt(item)
            }
        }
        dest.writeStringList(subjects)
    }
}
