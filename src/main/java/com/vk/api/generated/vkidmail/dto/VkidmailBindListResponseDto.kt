/*
 * Holds a Gson-parsed list of bound accounts with its count, max and an optional twostep flag, and
 * moves it through a Parcel. writeToParcel and ParcelCreator must keep the same field order, or
 * fields are read back into the wrong properties.
 */
package com.vk.api.generated.vkidmail.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VkidmailBindListResponseDto(
    @SerializedName("accounts")
    val accounts: List<VkidmailBindListAccountDto>,
    @SerializedName("count")
    val count: Int,
    @SerializedName("max")
    val max: Int,
    @SerializedName("twostep")
    val twostep: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list size goes first so the reader knows how many account records follow; each
        // account writes its own fields through its own writeToParcel.
        dest.writeInt(accounts.size)
        for (item in accounts) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(count)
        dest.writeInt(max)
        // Nullable boolean: a presence marker followed by the value
        twostep?.let {
            // For twostep = true this writes 1 then 1; for null it writes only a single 0.
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<VkidmailBindListResponseDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<VkidmailBindListResponseDto> {
      override fun createFromParcel(parcel: Parcel): VkidmailBindListResponseDto {
        // The stored size also sets the initial capacity of the list, so an empty list reads back
        // with zero items.
        val size = parcel.readInt()
        val accounts = ArrayList<VkidmailBindListAccountDto>(size)
        repeat(size) {
          accounts.add(VkidmailBindListAccountDto.CREATOR.createFromParcel(parcel))
        }
        // Count, max and then the twostep marker are read in write order; a marker of 0 returns
        // null without reading a value.
        return VkidmailBindListResponseDto(
          accounts,
          parcel.readInt(),
          parcel.readInt(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<VkidmailBindListResponseDto?> = arrayOfNulls(size)
    }
}
