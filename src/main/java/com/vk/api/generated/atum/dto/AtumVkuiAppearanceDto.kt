/*
 * Lists five appearance variants. Gson maps each one from the numeric string in its
 * SerializedName, while parceling uses the constant's name, not its number.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Внешний вид
 */
public enum class AtumVkuiAppearanceDto(
  private val value: Int,
) : Parcelable {
  /**
   * Основной цвет
   */
  @SerializedName("0")
  ACCENT(0),
  /**
   * Нейтральный цвет
   */
  @SerializedName("1")
  NEUTRAL(1),
  /**
   * Позитивный цвет
   */
  @SerializedName("2")
  POSITIVE(2),
  /**
   * Негативный цвет
   */
  @SerializedName("3")
  NEGATIVE(3),
  /**
   * Контрастный цвет
   */
  @SerializedName("4")
  CONTRAST(4);

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Because the name is written, renaming a constant changes the parceled form, and the reader
    // must know the same names.
    dest.writeString(name)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AtumVkuiAppearanceDto> = object :
        Parcelable.Creator<AtumVkuiAppearanceDto> {
      override fun createFromParcel(parcel: Parcel): AtumVkuiAppearanceDto =
          AtumVkuiAppearanceDto.valueOf(parcel.readString()!!)

      override fun newArray(size: Int): Array<AtumVkuiAppearanceDto?> = arrayOfNulls(size)
    }
  }
}
