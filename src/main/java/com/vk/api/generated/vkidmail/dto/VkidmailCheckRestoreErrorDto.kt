/*
 * Holds an optional error code and text from JSON and carries them across a Parcel as two strings
 * in a fixed order.
 */
package com.vk.api.generated.vkidmail.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VkidmailCheckRestoreErrorDto(
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("error_text")
    val errorText: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel.writeString accepts null, so absent fields need no presence marker.
        dest.writeString(errorCode)
        dest.writeString(errorText)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<VkidmailCheckRestoreErrorDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<VkidmailCheckRestoreErrorDto> {
      /**
       * Strings must be read in write order, code then text, or the two values swap.
       */
      override fun createFromParcel(parcel: Parcel): VkidmailCheckRestoreErrorDto =
          VkidmailCheckRestoreErrorDto(parcel.readString(),
        parcel.readString())

      override fun newArray(size: Int): Array<VkidmailCheckRestoreErrorDto?> = arrayOfNulls(size)
    }
}
