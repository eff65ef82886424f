/*
 * Combines a detection verdict with the nested ML response and an optional title and price.
 * writeToParcel writes the verdict flag, the nested response inline, the title, then the price,
 * and createFromParcel reads them in that order, handing the nested part to that DTO's CREATOR.
 */
package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClassifiedsDetectResultDto(
    @SerializedName("is_classifieds_product")
    val isClassifiedsProduct: Boolean,
    @SerializedName("ml_response")
    val mlResponse: ClassifiedsDetectClassifiedsMlResponseDto,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("price")
    val price: Long? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (isClassifiedsProduct) 1 else 0)
            // No class name or null flag is written because mlResponse is non-null, so reading
            // must call the nested CREATOR directly instead of readParcelable.
            mlResponse.writeToParcel(this, flags)
            writeString(title)
            // A nullable Long needs a presence int before its value: price 500 writes 1 then 500,
            // while null writes only 0.
            price?.also {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedsDetectResultDto> = object :
            Parcelable.Creator<ClassifiedsDetectResultDto> {
            override fun createFromParcel(parcel: Parcel) = ClassifiedsDetectResultDto(
                isClassifiedsProduct = parcel.readInt() != 0,
                mlResponse = ClassifiedsDetectClassifiedsMlResponseDto.CREATOR.createFromParcel(
                    parcel
                ),
                title = parcel.readString(),
                price = if (parcel.readInt() == 0) null else parcel.readLong(),
            )

            override fun newArray(size: Int) = arrayOfNulls<ClassifiedsDetectResultDto>(size)
        }
    }
}
