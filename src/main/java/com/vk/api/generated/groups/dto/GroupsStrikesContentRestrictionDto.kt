/*
 * Holds a content restriction's title, error subcode and description, mapped from JSON keys, and
 * writes them to a Parcel as string, int, string. The Creator reads them back in that fixed order,
 * so adding or reordering a field means changing writeToParcel and createFromParcel together.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsStrikesContentRestrictionDto(
  @SerializedName("title")
  private val title: String,
  @SerializedName("error_subcode")
  private val errorSubcode: Int,
  @SerializedName("description")
  private val description: String
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeInt(errorSubcode)
    dest.writeString(description)
  }

  public class Creator : Parcelable.Creator<GroupsStrikesContentRestrictionDto> {
    /**
     * Kotlin evaluates the arguments left to right, which matches the write order.
     */
    public override fun createFromParcel(parcel: Parcel): GroupsStrikesContentRestrictionDto =
        GroupsStrikesContentRestrictionDto(
      parcel.readString()!!,
      parcel.readInt(),
      parcel.readString()!!
    )

    public override fun newArray(size: Int): Array<GroupsStrikesContentRestrictionDto?> =
        arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GroupsStrikesContentRestrictionDto> = Creator()
  }
}
