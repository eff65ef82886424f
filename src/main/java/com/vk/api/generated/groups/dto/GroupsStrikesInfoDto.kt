/*
 * Holds six display strings for a strikes notice read from JSON: an icon and its colour, a title,
 * a description, and a button's text and link. It copies them to and from a Parcel. writeToParcel
 * writes the strings in declaration order, and createFromParcel rebuilds the object by reading six
 * strings by position, so both must keep the same order.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsStrikesInfoDto(
  @SerializedName("icon")
  private val icon: String,
  @SerializedName("icon_color")
  private val iconColor: String,
  @SerializedName("title")
  private val title: String,
  @SerializedName("description")
  private val description: String,
  @SerializedName("button_text")
  private val buttonText: String,
  @SerializedName("button_href")
  private val buttonHref: String
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(icon)
    dest.writeString(iconColor)
    dest.writeString(title)
    dest.writeString(description)
    dest.writeString(buttonText)
    dest.writeString(buttonHref)
  }

  public class Creator : Parcelable.Creator<GroupsStrikesInfoDto> {
    /**
     * Each !! throws if a slot holds a null string, and writeToParcel never writes one because
     * every field is non-null.
     */
    public override fun createFromParcel(parcel: Parcel): GroupsStrikesInfoDto = GroupsStrikesInfoDto(
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!
    )

    public override fun newArray(size: Int): Array<GroupsStrikesInfoDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GroupsStrikesInfoDto> = Creator()
  }
}
