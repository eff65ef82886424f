/*
 * Carries live-stream settings parsed from JSON by Gson and copies them through a Parcel, nesting
 * VideoLiveLayoutSettingsDto and BaseBoolIntDto. writeToParcel writes the fields in constructor
 * order, and LiveSettingsDtoCreator reads them back in that same order, so adding or moving a
 * field means changing both.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto

public data class VideoLiveSettingsDto(
  /**
   * Layout settings.
   */
  @SerializedName("layout_settings")
  private val layoutSettings: VideoLiveLayoutSettingsDto? = null,
  /**
   * Endless live video flag.
   */
  @SerializedName("is_endless")
  private val isEndless: BaseBoolIntDto? = null,
  /**
   * Maximum rewind duration.
   */
  @SerializedName("max_rewind_duration")
  private val maxRewindDuration: Int? = null,
  /**
   * Playback duration.
   */
  @SerializedName("playback_duration")
  private val playbackDuration: Int? = null,
  /**
   * Clips live flag.
   */
  @SerializedName("is_clips_live")
  private val isClipsLive: BaseBoolIntDto? = null,
  /**
   * Extra image.
   */
  @SerializedName("extra_image")
  private val extraImage: String? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    // Nullable nested objects and Ints get a presence int first: 0 for null, or 1 followed by the
    // payload. For example, a maxRewindDuration of 30 writes 1 then 30.
    if (layoutSettings == null) writeInt(0) else {
      writeInt(1)
      // The nested layout writes its own presence and value pairs into the same parcel, so the
      // reader must hand the parcel to VideoLiveLayoutSettingsDto.CREATOR at exactly this point.
      layoutSettings.writeToParcel(parcel, flags)
    }

    if (isEndless == null) writeInt(0) else {
      writeInt(1)
      isEndless.writeToParcel(parcel, flags)
    }

    if (maxRewindDuration == null) writeInt(0) else {
      writeInt(1)
      writeInt(maxRewindDuration)
    }

    if (playbackDuration == null) writeInt(0) else {
      writeInt(1)
      writeInt(playbackDuration)
    }

    if (isClipsLive == null) writeInt(0) else {
      writeInt(1)
      isClipsLive.writeToParcel(parcel, flags)
    }

    // No presence int is needed here, because writeString records null itself and readString
    // returns it.
    writeString(extraImage)
  }

  public class LiveSettingsDtoCreator : Parcelable.Creator<VideoLiveSettingsDto> {
    /**
     * Arguments are evaluated left to right, so the reads consume the parcel in the order
     * writeToParcel produced it.
     */
    override fun createFromParcel(parcel: Parcel): VideoLiveSettingsDto = VideoLiveSettingsDto(
      if (parcel.readInt() == 0) null else VideoLiveLayoutSettingsDto.CREATOR.createFromParcel(parcel),
      if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
      if (parcel.readInt() == 0) null else parcel.readInt(),
      if (parcel.readInt() == 0) null else parcel.readInt(),
      if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
      parcel.readString())

    override fun newArray(size: Int): Array<VideoLiveSettingsDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VideoLiveSettingsDto> = LiveSettingsDtoCreator()
  }
}
