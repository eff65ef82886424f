/*
 * Holds four boolean flags from a machine-learning classification response, mapped from JSON by
 * Gson and copied through an Android Parcel. Each flag is stored as one int, and createFromParcel
 * reads the four ints back in the exact order writeToParcel wrote them, so swapping either order
 * would silently mix the flags up.
 */
package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClassifiedsDetectClassifiedsMlResponseDto(
    @SerializedName("is_classifieds_product")
    val isClassifiedsProduct: Boolean,
    @SerializedName("price_found")
    val priceFound: Boolean,
    @SerializedName("title_found")
    val titleFound: Boolean,
    @SerializedName("is_photo_name_predictor_used")
    val isPhotoNamePredictorUsed: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Each boolean is encoded as 1 for true and 0 for false.
            writeInt(if (isClassifiedsProduct) 1 else 0)
            writeInt(if (priceFound) 1 else 0)
            writeInt(if (titleFound) 1 else 0)
            writeInt(if (isPhotoNamePredictorUsed) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedsDetectClassifiedsMlResponseDto> = object :
            Parcelable.Creator<ClassifiedsDetectClassifiedsMlResponseDto> {
            override fun createFromParcel(parcel: Parcel) =
                ClassifiedsDetectClassifiedsMlResponseDto(
                    isClassifiedsProduct = parcel.readInt() != 0,
                    priceFound = parcel.readInt() != 0,
                    titleFound = parcel.readInt() != 0,
                    isPhotoNamePredictorUsed = parcel.readInt() != 0,
                )

            override fun newArray(size: Int) =
                arrayOfNulls<ClassifiedsDetectClassifiedsMlResponseDto>(size)
        }
    }
}
