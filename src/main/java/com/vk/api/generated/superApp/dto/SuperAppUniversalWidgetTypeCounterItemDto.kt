/*
 * Describes one counter entry: a required counter text block, optional title and subtitle blocks,
 * and an optional action. writeToParcel writes counter with no presence flag, then title and
 * subtitle each behind a 1/0 flag, then action through writeParcelable. TypeCounterItemDtoCreator
 * reads the fields in that same sequence.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeCounterItemDto(
    @SerializedName("counter")
    val counter: SuperAppUniversalWidgetTextBlockDto,
    @SerializedName("title") val title: SuperAppUniversalWidgetTextBlockDto? = null,
    @SerializedName("subtitle") val subtitle: SuperAppUniversalWidgetTextBlockDto? = null,
    @SerializedName("action") val action: SuperAppUniversalWidgetActionDto? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeCounterItemDto> = TypeCounterItemDtoCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // counter is non-null, so its data is written directly and the creator reads it without
        // checking a flag.
        counter.writeToParcel(dest, flags)
        title?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        subtitle?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // writeParcelable stores the runtime class together with the object and handles a null
        // action itself, so no explicit flag is written here; readParcelable needs a class loader
        // to resolve that class.
        dest.writeParcelable(action, flags)
    }

    class TypeCounterItemDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetTypeCounterItemDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTypeCounterItemDto = SuperAppUniversalWidgetTypeCounterItemDto(
            counter = SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(parcel),
            title = if (parcel.readInt() != 0) SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(parcel) else null,
            subtitle = if (parcel.readInt() != 0) SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(parcel) else null,
            action = parcel.readParcelable(SuperAppUniversalWidgetTypeCounterItemDto::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeCounterItemDto?> = arrayOfNulls(size)
    }
}
