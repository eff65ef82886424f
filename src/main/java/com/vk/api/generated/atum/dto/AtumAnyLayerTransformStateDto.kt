/*
 * Holds a layer's transform props and optional repo refs, named for JSON by Gson's SerializedName
 * keys, and moves them through an Android Parcel. writeToParcel writes the transform first, then a
 * presence flag and the refs if they exist. CREATOR reads the values back in exactly that order,
 * so any change to one side must be matched on the other.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class AtumAnyLayerTransformStateDto(
    @SerializedName("transform")
    private val transform: AtumAnyLayerTransformPropsDto,
    @SerializedName("repo_refs")
    private val repoRefs: AtumAnyLayerTransformRepoRefsDto? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    transform.writeToParcel(dest, flags)
    // The 0/1 flag stands in for null, because the nested refs cannot write a null themselves.
    // When the reader sees 0 it reads nothing more for this field.
    repoRefs.let {
      if (it == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        it.writeToParcel(dest, flags)
      }
    }
  }

  public companion object {
    @JvmField
    public final val CREATOR: Parcelable.Creator<AtumAnyLayerTransformStateDto> = object :
        Parcelable.Creator<AtumAnyLayerTransformStateDto> {
      override fun createFromParcel(parcel: Parcel): AtumAnyLayerTransformStateDto =
          AtumAnyLayerTransformStateDto(
        AtumAnyLayerTransformPropsDto.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else
            AtumAnyLayerTransformRepoRefsDto.CREATOR.createFromParcel(parcel)
      )

      override fun newArray(size: Int): Array<AtumAnyLayerTransformStateDto?> = arrayOfNulls(size)
    }
  }
}
