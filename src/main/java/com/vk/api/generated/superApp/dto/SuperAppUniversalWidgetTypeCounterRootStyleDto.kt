/*
 * Describes the root styling of a counter widget: a required layout order plus optional text
 * styles for title, counter and subtitle. writeToParcel writes order first through the enum's own
 * writeToParcel, then each style as a 1/0 presence flag plus its data;
 * TypeCounterRootStyleDtoCreator reads them back in that order. OrderDto maps the JSON strings
 * "classic", "centered" and "inverse" through Gson and parcels itself by constant name.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeCounterRootStyleDto(
    @SerializedName("order")
    val order: OrderDto,
    @SerializedName("title") val title: SuperAppUniversalWidgetTextStyleDto? = null,
    @SerializedName("counter") val counter: SuperAppUniversalWidgetTextStyleDto? = null,
    @SerializedName("subtitle") val subtitle: SuperAppUniversalWidgetTextStyleDto? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeCounterRootStyleDto> = TypeCounterRootStyleDtoCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // order is non-null, so it is written with no presence flag, and OrderDto.CREATOR reads it
        // first.
        order.writeToParcel(dest, flags)
        title?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        counter?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        subtitle?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    class TypeCounterRootStyleDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetTypeCounterRootStyleDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTypeCounterRootStyleDto =
            SuperAppUniversalWidgetTypeCounterRootStyleDto(
                order = OrderDto.CREATOR.createFromParcel(parcel),
                title = if (parcel.readInt() != 0) SuperAppUniversalWidgetTextStyleDto.CREATOR.createFromParcel(parcel) else null,
                counter = if (parcel.readInt() != 0) SuperAppUniversalWidgetTextStyleDto.CREATOR.createFromParcel(parcel) else null,
                subtitle = if (parcel.readInt() != 0) SuperAppUniversalWidgetTextStyleDto.CREATOR.createFromParcel(parcel) else null,
            )

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeCounterRootStyleDto?> = arrayOfNulls(size)
    }

    /**
     * value holds the JSON spelling, but parceling ignores it and uses the constant name.
     */
    enum class OrderDto(private val value: String) : Parcelable {
        @SerializedName("classic")
        CLASSIC("classic"),

        @SerializedName("centered")
        CENTERED("centered"),

        @SerializedName("inverse")
        INVERSE("inverse");

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the constant name, such as "CENTERED" rather than the lowercase value, and
            // createFromParcel turns it back with valueOf.
            dest.writeString(name)
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on OrderDto, which
         * is where Parcelable lookup and OrderDto.CREATOR find it.
         */
        companion object CREATOR : Parcelable.Creator<OrderDto> {
            override fun createFromParcel(parcel: Parcel): OrderDto {
                val value = parcel.readString()
                // A null string throws NullPointerException at the !!, and a name that matches no
                // constant makes valueOf throw IllegalArgumentException.
                return valueOf(value!!)
            }

            override fun newArray(size: Int): Array<OrderDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
