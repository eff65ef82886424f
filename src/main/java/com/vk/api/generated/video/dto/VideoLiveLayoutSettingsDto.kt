/*
 * Holds three optional flags for a live video's layout, filled by Gson from JSON keys and copied
 * through an Android Parcel. writeToParcel and LayoutSettingsDtoCreator must agree on field order
 * and on the two-int encoding used for each flag.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class VideoLiveLayoutSettingsDto(
  @SerializedName("show_program")
  private val showProgram: Boolean? = null,
  @SerializedName("show_chat")
  private val showChat: Boolean? = null,
  @SerializedName("is_vitrina_tv")
  private val isVitrinaTv: Boolean? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    // Each nullable Boolean takes a presence int and then a value int: null writes 0, true writes
    // 1 then 1, and false writes 1 then 0.
    if (showProgram == null) writeInt(0) else {
      writeInt(1)
      writeInt(if (showProgram) 1 else 0)
    }

    if (showChat == null) writeInt(0) else {
      writeInt(1)
      writeInt(if (showChat) 1 else 0)
    }

    if (isVitrinaTv == null) writeInt(0) else {
      writeInt(1)
      writeInt(if (isVitrinaTv) 1 else 0)
    }
  }

  public class LayoutSettingsDtoCreator : Parcelable.Creator<VideoLiveLayoutSettingsDto> {
    /**
     * Kotlin evaluates the arguments left to right, so each presence int is read just before its
     * value, in the same order writeToParcel wrote them.
     */
    override fun createFromParcel(parcel: Parcel): VideoLiveLayoutSettingsDto =
        VideoLiveLayoutSettingsDto(
      if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      if (parcel.readInt() == 0) null else parcel.readInt() != 0)

    override fun newArray(size: Int): Array<VideoLiveLayoutSettingsDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VideoLiveLayoutSettingsDto> = LayoutSettingsDtoCreator()
  }
}
