/*
 * Holds a required url and erId plus an optional ordPredId, parsed from JSON by Gson. The fields
 * are copied through a Parcel as three strings in a fixed order that writeToParcel and
 * OrdInfoAdvertiserDtoCreator must share.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class VideoOrdInfoAdvertiserDto(
  @SerializedName("url")
  private val url: String,
  @SerializedName("er_id")
  private val erId: String,
  @SerializedName("ord_pred_id")
  private val ordPredId: String? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(url)
    writeString(erId)
    writeString(ordPredId)
  }

  public class OrdInfoAdvertiserDtoCreator : Parcelable.Creator<VideoOrdInfoAdvertiserDto> {
    /**
     * The first two reads use !! because url and erId are non-null, so a parcel holding null there
     * throws NullPointerException. The third read may return null.
     */
    override fun createFromParcel(parcel: Parcel): VideoOrdInfoAdvertiserDto = VideoOrdInfoAdvertiserDto(
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString())

    override fun newArray(size: Int): Array<VideoOrdInfoAdvertiserDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VideoOrdInfoAdvertiserDto> =
        OrdInfoAdvertiserDtoCreator()
  }
}
