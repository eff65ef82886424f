/*
 * Holds a privacy setting: an optional category, an excluded category, lists, owners and an
 * enabled flag, which Gson maps from JSON and Android can pass as a Parcelable. writeToParcel
 * emits the fields in declaration order, each as a 0/1 presence marker followed by its data.
 * Nested types write themselves through their own writeToParcel. createFromParcel reads the same
 * sequence back through each type's CREATOR. Because category and excludedCategory share
 * PrivacyCategoryDto, only their position in the stream tells them apart, so the order on both
 * sides must match.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.privacy.dto.PrivacyCategoryDto
import com.vk.api.generated.privacy.dto.PrivacyListsDto
import com.vk.api.generated.privacy.dto.PrivacyOwnersDto

/**
 * @param category - privacy category
 * @param excludedCategory - excluded privacy category
 * @param lists - privacy lists
 * @param owners - privacy owners
 * @param isEnabled - whether the privacy settings are enabled
 */
public data class BasePrivacyDto(
  @SerializedName("category")
  private val category: PrivacyCategoryDto? = null,
  @SerializedName("excluded_category")
  private val excludedCategory: PrivacyCategoryDto? = null,
  @SerializedName("lists")
  private val lists: PrivacyListsDto? = null,
  @SerializedName("owners")
  private val owners: PrivacyOwnersDto? = null,
  @SerializedName("is_enabled")
  private val isEnabled: Boolean? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (category == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The nested category writes its own data after the marker. The next marker is only reached
      // once that data has been fully written.
      category.writeToParcel(dest, flags)
    }

    if (excludedCategory == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      excludedCategory.writeToParcel(dest, flags)
    }

    if (lists == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      lists.writeToParcel(dest, flags)
    }

    if (owners == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      owners.writeToParcel(dest, flags)
    }

    if (isEnabled == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The Boolean is stored as an int, so the three states encode as follows: true becomes 1, 1;
      // false becomes 1, 0; null becomes a single 0.
      dest.writeInt(if (isEnabled) 1 else 0)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<BasePrivacyDto> = object :
        Parcelable.Creator<BasePrivacyDto> {
      // Each presence flag is read before its payload. For isEnabled, any nonzero stored int is
      // read back as true and zero as false, matching how writeToParcel encodes it.
      override fun createFromParcel(parcel: Parcel): BasePrivacyDto = BasePrivacyDto(
        category = if (parcel.readInt() == 0) null
            else PrivacyCategoryDto.CREATOR.createFromParcel(parcel),
        excludedCategory = if (parcel.readInt() == 0) null
            else PrivacyCategoryDto.CREATOR.createFromParcel(parcel),
        lists = if (parcel.readInt() == 0) null
            else PrivacyListsDto.CREATOR.createFromParcel(parcel),
        owners = if (parcel.readInt() == 0) null
            else PrivacyOwnersDto.CREATOR.createFromParcel(parcel),
        isEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      )

      // Returns a null-filled array of the given size for Parcelable array creation.
      override fun newArray(size: Int): Array<BasePrivacyDto?> = arrayOfNulls(size)
    }
  }
}
