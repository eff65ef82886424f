/*
 * Pairs a title and optional icon name with optional nested details, flattened into one Parcel. A
 * nullable details is marked by an int flag placed before the nested object's own fields.
 * createFromParcel reads the two strings, then the flag, and hands the rest of the parcel to the
 * details CREATOR only when the flag is not 0.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsWorkGroupInfoDto(
    @SerializedName("title")
    public val title: String,
    @SerializedName("icon_name")
    public val iconName: String? = null,
    @SerializedName("details")
    public val details: GroupsWorkGroupInfoDetailsDto? = null,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(iconName)
    // Writes 1 followed by the details' fields, or just 0 when details is null. For example, a
    // null details adds a single int after the two strings.
    details?.let {
      dest.writeInt(1)
      it.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GroupsWorkGroupInfoDto> = object :
        Parcelable.Creator<GroupsWorkGroupInfoDto> {
      public override fun createFromParcel(parcel: Parcel): GroupsWorkGroupInfoDto  =
          GroupsWorkGroupInfoDto(
              parcel.readString()!!,
              parcel.readString(),
              if (parcel.readInt() == 0) null
              else GroupsWorkGroupInfoDetailsDto.CREATOR.createFromParcel(parcel),
          )

      public override fun newArray(size: Int): Array<GroupsWorkGroupInfoDto?> =
          arrayOfNulls<GroupsWorkGroupInfoDto?>(size)
    }
  }
}
