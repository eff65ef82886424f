/*
 * Holds one service line of a repeat record: an id, a title and five ints, mapped to Gson keys and
 * carried in Android Parcels. writeToParcel writes id, title, then the five ints in declaration
 * order. createFromParcel passes its reads straight into the constructor, and Kotlin evaluates
 * arguments left to right, so the reads follow that same order. The repeat record writes these
 * objects back to back with no separator, so any field change here also changes the record's
 * parcel layout.
 */
package com.vk.api.generated.serviceBooking.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public class ServiceBookingRepeatRecordServiceDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("title")
    private val title: String,
    @SerializedName("first_cost")
    private val firstCost: Int,
    @SerializedName("cost_to_pay")
    private val costToPay: Int,
    @SerializedName("discount")
    private val discount: Int,
    @SerializedName("amount")
    private val amount: Int,
    @SerializedName("length")
    private val length: Int,
) : Parcelable {
    /**
     * The order here must match the argument order in createFromParcel. For example, swapping
     * firstCost and costToPay on one side only would silently swap the two values without any
     * error.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(title)
            writeInt(firstCost)
            writeInt(costToPay)
            writeInt(discount)
            writeInt(amount)
            writeInt(length)
        }
    }

    public override fun describeContents(): Int = 0

    /**
     * Compares every field, with title by string content. Two services are equal only if all seven
     * fields match.
     */
    public override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ServiceBookingRepeatRecordServiceDto -> false
        id != other.id -> false
        title != other.title -> false
        firstCost != other.firstCost -> false
        costToPay != other.costToPay -> false
        discount != other.discount -> false
        amount != other.amount -> false
        length != other.length -> false
        else -> true
    }

    /**
     * Combines the fields in declaration order with the 31 multiplier, so equal objects get equal
     * hashes. Arithmetic overflow wraps instead of failing.
     */
    public override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + firstCost.hashCode()
        result = 31 * result + costToPay.hashCode()
        result = 31 * result + discount.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + length.hashCode()
        return result
    }

    public override fun toString(): String = buildString {
        append("ServiceBookingRepeatRecordServiceDto(")
        append("id=").append(id).append(", ")
        append("title=").append(title).append(", ")
        append("firstCost=").append(firstCost).append(", ")
        append("costToPay=").append(costToPay).append(", ")
        append("discount=").append(discount).append(", ")
        append("amount=").append(amount).append(", ")
        append("length=").append(length)
        append(')')
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ServiceBookingRepeatRecordServiceDto> = object :
                Parcelable.Creator<ServiceBookingRepeatRecordServiceDto> {
            // The arguments are read left to right, so their positions are the parcel layout: the
            // first readInt is id, then the title string, then firstCost, costToPay, discount,
            // amount and length. The !! throws if the title slot held a null.
            public override fun createFromParcel(parcel: Parcel): ServiceBookingRepeatRecordServiceDto =
                ServiceBookingRepeatRecordServiceDto(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                )

            // Gives the Parcelable framework a null-filled array of the requested size.
            public override fun newArray(size: Int): Array<ServiceBookingRepeatRecordServiceDto?> =
                arrayOfNulls(size)
        }
    }
}
