/*
 * Holds optional profile fields from JSON: phone, photo URL, names and a deleted flag. It carries
 * them across a Parcel in a fixed order that ParcelCreator reads back the same way.
 */
package com.vk.api.generated.vkidmail.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VkidmailCheckRestoreProfileDto(
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("photo_200")
    val photo200: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("deleted")
    val deleted: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The four strings are written directly, since Parcel.writeString accepts null; only the
        // nullable Boolean needs an explicit marker.
        dest.writeString(phone)
        dest.writeString(photo200)
        dest.writeString(firstName)
        dest.writeString(lastName)
        // Nullable boolean: a presence marker followed by the value
        deleted?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<VkidmailCheckRestoreProfileDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<VkidmailCheckRestoreProfileDto> {
      /**
       * The four strings are read first, then the deleted marker. A marker of 0 gives null;
       * otherwise the next int gives the value, so 1 then 0 reads as false.
       */
      override fun createFromParcel(parcel: Parcel): VkidmailCheckRestoreProfileDto =
          VkidmailCheckRestoreProfileDto(parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0)
                null else parcel.readInt() != 0)

      override fun newArray(size: Int): Array<VkidmailCheckRestoreProfileDto?> = arrayOfNulls(size)
    }
}
