/*
 * Holds one repeat-record entry: an id, a list of service entries, one staff entry, two ints and a
 * count text, with Gson JSON keys given by SerializedName and support for Android Parcel
 * transport. writeToParcel writes the fields in a fixed order and hands the nested services and
 * staff to their own writeToParcel, and CREATOR.createFromParcel reads them back in that same
 * order, so the two must change together. equals, hashCode and toString all cover the same six
 * fields.
 */
package com.vk.api.generated.serviceBooking.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public class ServiceBookingRepeatRecordDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("services")
    private val services: List<ServiceBookingRepeatRecordServiceDto>,
    @SerializedName("staff")
    private val staff: ServiceBookingRepeatRecordStaffDto,
    @SerializedName("length")
    private val length: Int,
    @SerializedName("visit_date")
    private val visitDate: Int,
    @SerializedName("services_count_text")
    private val servicesCountText: String,
) : Parcelable {
    /**
     * This write order is the parcel layout: id, count, services, staff, length, visitDate, text.
     * A field added or moved here but not in createFromParcel shifts every later read.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            // services are written as a count followed by each item's own fields
            writeInt(services.size)
            for (service in services) {
                // Each service writes its fields inline with no size marker, so the reader depends
                // on the service CREATOR consuming exactly what was written here.
                service.writeToParcel(dest, flags)
            }
            // staff is non-null and written with no presence flag, so a staff block always follows
            // the last service.
            staff.writeToParcel(dest, flags)
            writeInt(length)
            writeInt(visitDate)
            writeString(servicesCountText)
        }
    }

    public override fun describeContents(): Int = 0

    /**
     * services are compared with List equality, which is element by element and in order, so it
     * relies on the service class's own equals.
     */
    public override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ServiceBookingRepeatRecordDto -> false
        id != other.id -> false
        services != other.services -> false
        staff != other.staff -> false
        length != other.length -> false
        visitDate != other.visitDate -> false
        servicesCountText != other.servicesCountText -> false
        else -> true
    }

    /**
     * Uses the usual 31-multiplier hash over the same fields that equals checks, so equal objects
     * hash alike. An Int hashes to its own value, so id 5 starts result at 5, and overflow simply
     * wraps.
     */
    public override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + services.hashCode()
        result = 31 * result + staff.hashCode()
        result = 31 * result + length.hashCode()
        result = 31 * result + visitDate.hashCode()
        result = 31 * result + servicesCountText.hashCode()
        return result
    }

    public override fun toString(): String = buildString {
        append("ServiceBookingRepeatRecordDto(")
        append("id=").append(id).append(", ")
        append("services=").append(services).append(", ")
        append("staff=").append(staff).append(", ")
        append("length=").append(length).append(", ")
        append("visitDate=").append(visitDate).append(", ")
        append("servicesCountText=").append(servicesCountText)
        append(')')
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ServiceBookingRepeatRecordDto> = object :
                Parcelable.Creator<ServiceBookingRepeatRecordDto> {
            public override fun createFromParcel(parcel: Parcel): ServiceBookingRepeatRecordDto {
                val id = parcel.readInt()
                val servicesCount = parcel.readInt()
                // The count read from the parcel sets the initial capacity. A negative value makes
                // the ArrayList constructor throw IllegalArgumentException.
                val services = ArrayList<ServiceBookingRepeatRecordServiceDto>(servicesCount)
                var index = 0
                // With a count of 0 the loop is skipped and the list stays empty. With a count of
                // 2 it reads two services, and the staff read starts right after them.
                while (index != servicesCount) {
                    services.add(ServiceBookingRepeatRecordServiceDto.CREATOR.createFromParcel(parcel))
                    index++
                }
                val staff = ServiceBookingRepeatRecordStaffDto.CREATOR.createFromParcel(parcel)
                val length = parcel.readInt()
                val visitDate = parcel.readInt()
                // readString returns null only where a null was written. The writer always writes
                // a non-null String, and !! throws if one arrives anyway.
                val servicesCountText = parcel.readString()!!
                return ServiceBookingRepeatRecordDto(id, services, staff, length, visitDate, servicesCountText)
            }

            public override fun newArray(size: Int): Array<ServiceBookingRepeatRecordDto?> = arrayOfNulls(size)
        }
    }
}
