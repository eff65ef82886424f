/*
 * Holds a shop-conditions payload that Gson fills through the SerializedName keys, and flattens it
 * into an Android Parcel and back. writeToParcel emits the button count, then each button, the
 * fields object, the header, and a 0/1 flag before the optional integration type.
 * Creator.createFromParcel must read the same items in exactly that order, because a Parcel
 * carries no field names.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.vk.api.generated.market.dto.MarketShopConditionsFieldsDto
import com.vk.api.generated.marketIntegrations.dto.MarketIntegrationsTypeDto

public data class GroupsSettingsMarketShopConditionsDto(
  @SerializedName("buttons")
  private val buttons: List<BaseLinkButtonDto>,
  @SerializedName("fields")
  private val fields: MarketShopConditionsFieldsDto,
  @SerializedName("header")
  private val header: String,
  @SerializedName("integration_type")
  private val integrationType: MarketIntegrationsTypeDto? = null
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    // The count lets the reader presize the list and know how many buttons to rebuild, so an empty
    // list writes only 0.
    dest.writeInt(buttons.size)
    for (button in buttons) {
      button.writeToParcel(dest, flags)
    }
    fields.writeToParcel(dest, flags)
    dest.writeString(header)
    // Presence flag precedes the optional value
    if (integrationType == null) {
      dest.writeInt(0)
      return
    }
    dest.writeInt(1)
    integrationType.writeToParcel(dest, flags)
  }

  public class Creator : Parcelable.Creator<GroupsSettingsMarketShopConditionsDto> {
    public override fun createFromParcel(parcel: Parcel): GroupsSettingsMarketShopConditionsDto {
      val size = parcel.readInt()
      val buttons = ArrayList<BaseLinkButtonDto>(size)
      for (i in 0 until size) {
        buttons.add(BaseLinkButtonDto.CREATOR.createFromParcel(parcel))
      }
      val fields = MarketShopConditionsFieldsDto.CREATOR.createFromParcel(parcel)
      // The header is always written from a non-null String, so this assertion holds for parcels
      // produced by writeToParcel.
      val header = parcel.readString()!!
      // A flag of 0 yields null and reads nothing more, while any other value means a serialized
      // integration type follows.
      val integrationType = if (parcel.readInt() == 0) null
          else MarketIntegrationsTypeDto.CREATOR.createFromParcel(parcel)
      return GroupsSettingsMarketShopConditionsDto(buttons, fields, header, integrationType)
    }

    public override fun newArray(size: Int): Array<GroupsSettingsMarketShopConditionsDto?> =
        arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GroupsSettingsMarketShopConditionsDto> = Creator()
  }
}
