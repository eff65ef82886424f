/*
 * Describes one scroll item in a showcase: a uid, a title, an action, an image block and an image
 * style, filled from JSON by Gson and parceled for Android. writeToParcel writes the two strings,
 * then action and image through writeParcelable, then the style through its own writeToParcel.
 * createFromParcel reads them back in exactly that order, so reordering either side breaks the
 * other. The nested enum parcels itself by constant name.
 */
package com.vk.api.generated.superAppShowcase.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetActionDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetImageBlockDto

public data class SuperAppShowcaseScrollItemDto(
  /**
   * Item uid
   */
  @SerializedName("uid")
  private val uid: String,
  /**
   * Item title
   */
  @SerializedName("title")
  private val title: String,
  @SerializedName("action")
  private val action: SuperAppUniversalWidgetActionDto,
  @SerializedName("image")
  private val image: SuperAppUniversalWidgetImageBlockDto,
  @SerializedName("image_style")
  private val imageStyle: ImageStyleDto,
) : Parcelable {
  /**
   * Gson maps the JSON strings "circle" and "square" to these constants through the SerializedName
   * annotations.
   */
  public enum class ImageStyleDto(
    private val `value`: String,
  ) : Parcelable {
    @SerializedName("circle")
    CIRCLE("circle"),
    @SerializedName("square")
    SQUARE("square"),
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // Writes the constant name, for example "CIRCLE", not the lowercase value, because valueOf
      // on the read side matches constant names.
      dest.writeString(name)
    }

    public companion object {
      @JvmField
      public val CREATOR: Parcelable.Creator<ImageStyleDto> = object : Parcelable.Creator<ImageStyleDto> {
        // valueOf throws IllegalArgumentException for a name with no matching constant, and !!
        // throws on a null string.
        override fun createFromParcel(parcel: Parcel): ImageStyleDto =
            ImageStyleDto.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<ImageStyleDto?> = arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(uid)
    dest.writeString(title)
    // writeParcelable also records the object's class name, which lets readParcelable rebuild it
    // using the given class loader.
    dest.writeParcelable(action, flags)
    dest.writeParcelable(image, flags)
    imageStyle.writeToParcel(dest, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppShowcaseScrollItemDto> =
        object : Parcelable.Creator<SuperAppShowcaseScrollItemDto> {
      // Each !! throws NullPointerException if that field comes back null from the parcel.
      override fun createFromParcel(parcel: Parcel): SuperAppShowcaseScrollItemDto =
          SuperAppShowcaseScrollItemDto(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(SuperAppShowcaseScrollItemDto::class.java.classLoader)!!,
        parcel.readParcelable(SuperAppShowcaseScrollItemDto::class.java.classLoader)!!,
        ImageStyleDto.CREATOR.createFromParcel(parcel))

      override fun newArray(size: Int): Array<SuperAppShowcaseScrollItemDto?> = arrayOfNulls(size)
    }
  }
}
