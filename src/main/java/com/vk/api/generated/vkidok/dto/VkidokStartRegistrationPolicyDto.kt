/*
 * Carries two lists, policy links and resources, under the JSON keys given in the annotations, and
 * copies them through an Android Parcel. Writing emits the links count and each link, then the
 * resources count and each resource; reading consumes the same sequence in the same order, handing
 * each element to that element type's CREATOR. A Parcel has no field names, so the two sides must
 * stay in step.
 */
package com.vk.api.generated.vkidok.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

public data class VkidokStartRegistrationPolicyDto(
  @SerializedName("links")
  private val links: List<VkidokStartRegistrationPolicyLinksDto>,
  @SerializedName("resources")
  private val resources: List<VkidokStartRegistrationPolicyResourcesDto>,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each list is written as its size followed by the elements
    dest.writeInt(links.size)
    for (item in links) {
      item.writeToParcel(dest, flags)
    }
    dest.writeInt(resources.size)
    for (item in resources) {
      item.writeToParcel(dest, flags)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VkidokStartRegistrationPolicyDto> =
        object : Parcelable.Creator<VkidokStartRegistrationPolicyDto> {
      override fun createFromParcel(parcel: Parcel): VkidokStartRegistrationPolicyDto {
        val linksSize = parcel.readInt()
        val links = ArrayList<VkidokStartRegistrationPolicyLinksDto>(linksSize)
        var i = 0
        // The loop compares with != so a count of zero leaves the list empty; a count of 2 reads
        // exactly two links.
        while (i != linksSize) {
          links.add(VkidokStartRegistrationPolicyLinksDto.CREATOR.createFromParcel(parcel))
          i++
        }
        val resourcesSize = parcel.readInt()
        val resources = ArrayList<VkidokStartRegistrationPolicyResourcesDto>(resourcesSize)
        var j = 0
        while (j != resourcesSize) {
          resources.add(VkidokStartRegistrationPolicyResourcesDto.CREATOR.createFromParcel(parcel))
          j++
        }
        return VkidokStartRegistrationPolicyDto(links, resources)
      }

      override fun newArray(size: Int): Array<VkidokStartRegistrationPolicyDto?> = arrayOfNulls(size)
    }
  }
}
