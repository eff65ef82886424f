/*
 * Holds a title, button title and optional icon name and description, mapped from JSON keys
 * through Gson's SerializedName and passed between Android components as a Parcelable.
 * writeToParcel writes the four strings in declaration order, and CREATOR reads them back in that
 * same order, so the two must change together.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsWorkGroupInfoDetailsDto(
    @SerializedName("title")
    public val title: String,
    @SerializedName("button_title")
    public val buttonTitle: String,
    @SerializedName("icon_name")
    public val iconName: String? = null,
    @SerializedName("description")
    public val description: String? = null,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(buttonTitle)
    dest.writeString(iconName)
    dest.writeString(description)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GroupsWorkGroupInfoDetailsDto> =
        object : Parcelable.Creator<GroupsWorkGroupInfoDetailsDto> {
      // Reads by position. The first two reads use !!, so they throw if the parcel holds null
      // where the non-null title or buttonTitle is expected.
      public override fun createFromParcel(parcel: Parcel): GroupsWorkGroupInfoDetailsDto  =
          GroupsWorkGroupInfoDetailsDto(
              parcel.readString()!!,
              parcel.readString()!!,
              parcel.readString(),
              parcel.readString(),
          )

      public override fun newArray(size: Int): Array<GroupsWorkGroupInfoDetailsDto?> =
          arrayOfNulls<GroupsWorkGroupInfoDetailsDto?>(size)
    }
  }
}
