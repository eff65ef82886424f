package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Video navigation object.
 *
 * @param sourceScreen - Screen from which transition is performed
 * @param sourceBlock - The block from which the transition is made
 * @param sourcePrevScreen - The screen from which the source screen was reached
 */
public data class VideoNavigationDto(
  @SerializedName("source_screen")
  private val sourceScreen: String? = null,
  @SerializedName("source_block")
  private val sourceBlock: String? = null,
  @SerializedName("source_prev_screen")
  private val sourcePrevScreen: String? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Three nullable strings are written in constructor order. writeString already encodes null, so
   * no presence marker is needed.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(sourceScreen)
    writeString(sourceBlock)
    writeString(sourcePrevScreen)
  }

  public class NavigationDtoCreator : Parcelable.Creator<VideoNavigationDto> {
    /**
     * The reads must stay in the same order as the writes. Swapping two lines would silently swap
     * the source screen and source block values.
     */
    override fun createFromParcel(parcel: Parcel): VideoNavigationDto = VideoNavigationDto(
      parcel.readString(),
      parcel.readString(),
      parcel.readString())

    override fun newArray(size: Int): Array<VideoNavigationDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VideoNavigationDto> = NavigationDtoCreator()
  }
}
