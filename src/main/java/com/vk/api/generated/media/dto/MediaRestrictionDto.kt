/*
 * Holds a media item's restriction data as parsed from JSON by Gson, keyed by the names in the
 * SerializedName annotations, and carries it between Android components as a Parcelable. Only
 * title is required; every other field defaults to null. writeToParcel and the CREATOR's
 * createFromParcel are a matched pair: fields are written and read back in one fixed order.
 * Nullable objects, lists and the Int are prefixed by an int flag where 0 means null, so any
 * reorder or new field needs the identical change on both sides. equals and hashCode cover the
 * same fourteen fields.
 */
package com.vk.api.generated.media.dto

import android.os.Parcel
import android.os.Parcelable
import app.hash.ParcelIntPairWriter
import app.hash.ParcelListWriter
import app.hash.ParcelableListReader
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.video.dto.VideoRestrictionButtonDto
import java.util.ArrayList

public class MediaRestrictionDto(
  @SerializedName("title")
  public val title: String,
  @SerializedName("text")
  public val text: String? = null,
  @SerializedName("button")
  public val button: VideoRestrictionButtonDto? = null,
  @SerializedName("blur")
  public val blur: BaseBoolIntDto? = null,
  @SerializedName("can_play")
  public val canPlay: BaseBoolIntDto? = null,
  @SerializedName("can_preview")
  public val canPreview: BaseBoolIntDto? = null,
  @SerializedName("card_icon")
  public val cardIcon: List<BaseImageDto>? = null,
  @SerializedName("disclaimer_type")
  public val disclaimerType: Int? = null,
  @SerializedName("list_icon")
  public val listIcon: List<BaseImageDto>? = null,
  @SerializedName("always_shown")
  public val alwaysShown: BaseBoolIntDto? = null,
  @SerializedName("offer_vkvideo")
  public val offerVkvideo: BaseBoolIntDto? = null,
  @SerializedName("mute_info_link")
  public val muteInfoLink: String? = null,
  @SerializedName("icon_name")
  public val iconName: String? = null,
  @SerializedName("report_placeholder_src")
  public val reportPlaceholderSrc: String? = null,
) : Parcelable {
  /**
   * Returns 0, declaring that the flattened contents hold no file descriptors.
   */
  override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MediaRestrictionDto) return false

    if (title != other.title) return false
    if (text != other.text) return false
    if (button != other.button) return false
    // The BaseBoolIntDto fields are compared by reference with !==, so they match only when both
    // are the same instance or both null; every other field uses structural equality.
    if (blur !== other.blur) return false
    if (canPlay !== other.canPlay) return false
    if (canPreview !== other.canPreview) return false
    if (cardIcon != other.cardIcon) return false
    if (disclaimerType != other.disclaimerType) return false
    if (listIcon != other.listIcon) return false
    if (alwaysShown !== other.alwaysShown) return false
    if (offerVkvideo !== other.offerVkvideo) return false
    if (muteInfoLink != other.muteInfoLink) return false
    if (iconName != other.iconName) return false
    if (reportPlaceholderSrc != other.reportPlaceholderSrc) return false

    return true
  }

  /**
   * Folds each field's hash in declaration order with the multiplier 31, using 0 for null; with
   * only title set the result is title.hashCode() times 31 to the 13th power, wrapping on Int
   * overflow.
   */
  public override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + (text?.hashCode() ?: 0)
    result = 31 * result + (button?.hashCode() ?: 0)
    result = 31 * result + (blur?.hashCode() ?: 0)
    result = 31 * result + (canPlay?.hashCode() ?: 0)
    result = 31 * result + (canPreview?.hashCode() ?: 0)
    result = 31 * result + (cardIcon?.hashCode() ?: 0)
    result = 31 * result + (disclaimerType?.hashCode() ?: 0)
    result = 31 * result + (listIcon?.hashCode() ?: 0)
    result = 31 * result + (alwaysShown?.hashCode() ?: 0)
    result = 31 * result + (offerVkvideo?.hashCode() ?: 0)
    result = 31 * result + (muteInfoLink?.hashCode() ?: 0)
    result = 31 * result + (iconName?.hashCode() ?: 0)
    result = 31 * result + (reportPlaceholderSrc?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String =
      "MediaRestrictionDto(title=$title, text=$text, button=$button, blur=$blur, canPlay=$canPlay, canPreview=$canPreview, cardIcon=$cardIcon, disclaimerType=$disclaimerType, listIcon=$listIcon, alwaysShown=$alwaysShown, offerVkvideo=$offerVkvideo, muteInfoLink=$muteInfoLink, iconName=$iconName, reportPlaceholderSrc=$reportPlaceholderSrc)"

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    // Strings go straight through writeString, which records null by itself, so no flag precedes
    // them; title is non-null by its type.
    dest.writeString(title)
    dest.writeString(text)
    // A nullable object is written as flag 0 alone, or flag 1 followed by the object's own parcel
    // data; createFromParcel reads that flag to decide whether to call the matching CREATOR.
    if (button === null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      button.writeToParcel(dest, flags)
    }
    if (blur === null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      blur.writeToParcel(dest, flags)
    }
    if (canPlay === null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      canPlay.writeToParcel(dest, flags)
    }
    if (canPreview === null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      canPreview.writeToParcel(dest, flags)
    }
    if (cardIcon === null) {
      dest.writeInt(0)
    } else {
      // writeList has to produce the layout createFromParcel reads: a nonzero flag, the list size,
      // then each item, which this loop writes with the item's own writeToParcel.
      for (item in ParcelListWriter.writeList(dest, 1, cardIcon)) {
        (item as BaseImageDto).writeToParcel(dest, flags)
      }
    }
    if (disclaimerType === null) {
      dest.writeInt(0)
    } else {
      // Has to emit a nonzero flag and then the value, because createFromParcel reads one int as
      // the flag and a second int as disclaimerType.
      ParcelIntPairWriter.writeIntPair(dest, 1, disclaimerType)
    }
    if (listIcon === null) {
      dest.writeInt(0)
    } else {
      for (item in ParcelListWriter.writeList(dest, 1, listIcon)) {
        (item as BaseImageDto).writeToParcel(dest, flags)
      }
    }
    if (alwaysShown === null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      alwaysShown.writeToParcel(dest, flags)
    }
    if (offerVkvideo === null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      offerVkvideo.writeToParcel(dest, flags)
    }
    // These three strings carry no flags, matching the three readString calls that end
    // createFromParcel.
    dest.writeString(muteInfoLink)
    dest.writeString(iconName)
    dest.writeString(reportPlaceholderSrc)
  }

public companion object {
  /**
   * JvmField exposes CREATOR as a static field, which is how Android finds the creator of a
   * Parcelable class by that name.
   */
  @JvmField
  public val CREATOR: Parcelable.Creator<MediaRestrictionDto> = object : Parcelable.Creator<MediaRestrictionDto> {
    // Reads fields in exactly the order writeToParcel wrote them; the !! on title makes a null
    // string at that position throw NullPointerException instead of building an object without a
    // title.
    public override fun createFromParcel(parcel: Parcel): MediaRestrictionDto = MediaRestrictionDto(
      title = parcel.readString()!!,
      text = parcel.readString(),
      button =
      if (parcel.readInt() == 0) null else VideoRestrictionButtonDto.CREATOR.createFromParcel(parcel),
      blur = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
      canPlay = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
      canPreview =
      if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
      cardIcon = if (parcel.readInt() == 0) null else {
        // The size read after the flag presizes the list; a size of 0 skips the loop and yields an
        // empty list rather than null, so empty and missing lists stay distinct.
        val size = parcel.readInt()
        val list = ArrayList<BaseImageDto>(size)
        var index = 0
        // each call reads one item into the list and returns the next index
        while (index != size) {
          index = ParcelableListReader.readParcelableToList(BaseImageDto.CREATOR, parcel, list, index, 1)
        }
        list
      },
      disclaimerType = if (parcel.readInt() == 0) null else parcel.readInt(),
      listIcon = if (parcel.readInt() == 0) null else {
        val size = parcel.readInt()
        val list = ArrayList<BaseImageDto>(size)
        var index = 0
        // Same loop as for cardIcon; it ends only when the returned index equals size, so every
        // call must move the index forward by one.
        while (index != size) {
          index = ParcelableListReader.readParcelableToList(BaseImageDto.CREATOR, parcel, list, index, 1)
        }
        list
      },
      alwaysShown = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
      offerVkvideo = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
      muteInfoLink = parcel.readString(),
      iconName = parcel.readString(),
      reportPlaceholderSrc = parcel.readString()
    )

    // Returns an array of the requested size with every slot null.
    public override fun newArray(size: Int): Array<MediaRestrictionDto?> = arrayOfNulls(size)
  }
}
}
