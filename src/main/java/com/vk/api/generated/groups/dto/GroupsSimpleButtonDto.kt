/*
 * Carries a title and url pair from JSON and moves it through a Parcel as two strings, title
 * first, then url. createFromParcel reads them back in the same order and asserts that both are
 * non-null.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsSimpleButtonDto(
  @SerializedName("title")
  private val title: String,
  @SerializedName("url")
  private val url: String
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(url)
  }

  public class Creator : Parcelable.Creator<GroupsSimpleButtonDto> {
    /**
     * Swapping the two reads would silently exchange title and url.
     */
    public override fun createFromParcel(parcel: Parcel): GroupsSimpleButtonDto =
        GroupsSimpleButtonDto(
      parcel.readString()!!,
      parcel.readString()!!
    )

    public override fun newArray(size: Int): Array<GroupsSimpleButtonDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GroupsSimpleButtonDto> = Creator()
  }
}
