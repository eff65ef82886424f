/*
 * Holds an optional numeric id and two optional strings, named for JSON by Gson, and writes them
 * to a Parcel in a fixed order: id flag, id, tag, updateTag. CREATOR reads them back in the same
 * order.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class AtumIdentityPropsDto(
    @SerializedName("id")
    private val id: Int? = null,
    @SerializedName("tag")
    private val tag: String? = null,
    @SerializedName("update_tag")
    private val updateTag: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A nullable Int has no null form in writeInt, so a 0/1 flag comes before it. A null id takes
    // one int, and id 5 takes two: 1, then 5.
    id.let {
      if (it == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        dest.writeInt(it)
      }
    }
    // writeString accepts null itself, so the strings need no presence flag.
    dest.writeString(tag)
    dest.writeString(updateTag)
  }

  public companion object {
    @JvmField
    public final val CREATOR: Parcelable.Creator<AtumIdentityPropsDto> = object :
        Parcelable.Creator<AtumIdentityPropsDto> {
      override fun createFromParcel(parcel: Parcel): AtumIdentityPropsDto = AtumIdentityPropsDto(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
      )

      override fun newArray(size: Int): Array<AtumIdentityPropsDto?> = arrayOfNulls(size)
    }
  }
}
