/*
 * Describes a widget icon as a required list of image items with an optional style and an optional
 * action, and passes it through a Parcel. The items go first, written as a count followed by each
 * item. The style follows behind a 0 or 1 presence flag. The action is written last with
 * writeParcelable, which handles null by itself. createFromParcel reads the same three parts in
 * this order, so writeToParcel and the creator must change together.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

import app.hash.ParcelableListReader
import app.hash.ParcelListWriter

import com.google.gson.annotations.SerializedName

/**
 * @param style - (optional, nullable)
 * @param action - (optional, nullable)
 */
data class SuperAppUniversalWidgetIconDto(
  @SerializedName("items")
  val items: List<SuperAppUniversalWidgetImageItemDto>,
  @SerializedName("style")
  val style: SuperAppUniversalWidgetIconStyleDto? = null,
  @SerializedName("action")
  val action: SuperAppUniversalWidgetActionDto? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Writes the list size, then each item.
    ParcelListWriter.writeHeaderAndIterator(items,
        dest).forEach{(it as SuperAppUniversalWidgetImageItemDto).writeToParcel(dest, flags)}
    // A 0 stands for a null style, and no data follows it; a 1 is followed by the style's own
    // fields.
    if (style == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      style?.writeToParcel(dest, flags)
    }
    // Unlike the style, the action needs no manual flag, because writeParcelable writes a null
    // marker or the class name itself, and readParcelable reverses it.
    dest.writeParcelable(action, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetIconDto> = object :
        Parcelable.Creator<SuperAppUniversalWidgetIconDto> {
      override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetIconDto {
        // This count was written ahead of the items, and it sets both the list's initial capacity
        // and the number of loop passes.
        val itemsCount = parcel.readInt()
        val items_array = ArrayList<SuperAppUniversalWidgetImageItemDto>(itemsCount)
        // With a count of 0 the loop never runs and the list stays empty. With a count of 3 it
        // runs until the index reaches 3, so the loop ends only on exact equality with the count.
        var index = 0
        // Each call reads one item into the list and returns the next index.
        while (index != itemsCount) {
          index = ParcelableListReader.readParcelableToList(
              SuperAppUniversalWidgetImageItemDto.CREATOR, parcel, items_array, index, 1)
        }
        // The style flag comes right after the last item, so the items must be read in full before
        // this flag can be read.
        val style_clazz = if (parcel.readInt() == 0) null else
            SuperAppUniversalWidgetIconStyleDto.CREATOR.createFromParcel(parcel)
        // The result is nullable because a null action was written with a null marker, which gives
        // back null here.
        val action_clazz = parcel.readParcelable<SuperAppUniversalWidgetActionDto?>(
            SuperAppUniversalWidgetIconDto::class.java.classLoader)
        return SuperAppUniversalWidgetIconDto(items_array, style_clazz,
            action_clazz)
      }

      override fun newArray(size: Int): Array<SuperAppUniversalWidgetIconDto?> = arrayOfNulls(size)
    }
  }
}
