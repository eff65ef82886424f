/*
 * Gson fills this from snake_case keys, and the object also travels in a Parcel. writeToParcel and
 * createFromParcel share one layout. The method string comes first. Each nullable field then gets
 * an int flag, 0 for null or 1 for present, followed by its value, and each list has its count
 * before its elements. Any change to the field order or the flags has to be made on both sides.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Параметры запроса к API
 *
 * @param method Метод API
 * @param params Параметры для метода API
 * @param successActions Действия при успешном выполнении запроса
 * @param failActions Действия при ошибке запроса
 */
public data class AtumVkApiRequestActionParametersDto(
  @SerializedName("method")
  private val method: String,
  @SerializedName("params")
  private val params: AtumAnyObjectDto? = null,
  @SerializedName("success_actions")
  private val successActions: List<AtumAnyActionDto>? = null,
  @SerializedName("fail_actions")
  private val failActions: List<AtumAnyActionDto>? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AtumVkApiRequestActionParametersDto) return false
    if (method != other.method) return false
    if (params != other.params) return false
    if (successActions != other.successActions) return false
    if (failActions != other.failActions) return false
    return true
  }

  override fun hashCode(): Int {
    var result = method.hashCode()
    // An absent field adds 0, which matches equals, where two nulls count as equal.
    result = 31 * result + (params?.hashCode() ?: 0)
    result = 31 * result + (successActions?.hashCode() ?: 0)
    result = 31 * result + (failActions?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = buildString {
    append("AtumVkApiRequestActionParametersDto")
    append('(')
    append("method=")
    append(method)
    append(", ")
    append("params=")
    append(params)
    append(", ")
    append("successActions=")
    append(successActions)
    append(", ")
    append("failActions=")
    append(failActions)
    append(')')
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(method)
    // The flag lets the reader tell an absent params object from one whose data starts here, since
    // AtumAnyObjectDto is written inline with no marker of its own.
    if(params == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      params.writeToParcel(dest, flags)
    }
    if(successActions == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The size comes before the elements so the reader knows how many readParcelable calls to
      // make. An empty list writes flag 1 and size 0, and comes back as an empty list, not null.
      dest.writeInt(successActions.size)
      successActions.forEach { dest.writeParcelable(it, flags) }
    }
    if(failActions == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(failActions.size)
      failActions.forEach { dest.writeParcelable(it, flags) }
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AtumVkApiRequestActionParametersDto> = object :
        Parcelable.Creator<AtumVkApiRequestActionParametersDto> {
      override fun createFromParcel(parcel: Parcel): AtumVkApiRequestActionParametersDto =
          AtumVkApiRequestActionParametersDto(
            method = parcel.readString()!!,
            params = if(parcel.readInt() == 0) null else AtumAnyObjectDto.CREATOR.createFromParcel(parcel),
            successActions = if(parcel.readInt() == 0) null else ArrayList<AtumAnyActionDto>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable<AtumAnyActionDto>(AtumVkApiRequestActionParametersDto::class.java.classLoader)!!) } },
            failActions = if(parcel.readInt() == 0) null else ArrayList<AtumAnyActionDto>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable<AtumAnyActionDto>(AtumVkApiRequestActionParametersDto::class.java.classLoader)!!) } },
          )

      override fun newArray(size: Int): Array<AtumVkApiRequestActionParametersDto?> = arrayOfNulls(size)
    }
  }
}
