/*
 * Holds one donut subscription level that Gson fills from the JSON keys named in the annotations,
 * and passes it across Android Parcels. writeToParcel and CREATOR.createFromParcel must walk the
 * fields in the same order, because the reader takes the values back in exactly the order they
 * were written, so changing one side means changing the other. Nested images, statistics and
 * buttons go through their own writeToParcel and CREATOR, and UserId goes through writeParcelable
 * and readParcelable.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.vk.dto.common.id.UserId

/**
 * The first seven properties are non-null and are parcelled with no presence flag; each of the
 * last five nullable ones gets its own flag.
 */
data class GroupsGroupDonutSubscriptionLevelDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("image")
    private val image: List<BaseImageDto>,
    @SerializedName("price")
    private val price: Int,
    @SerializedName("currency")
    private val currency: String,
    @SerializedName("description")
    private val description: String,
    @SerializedName("statistics")
    private val statistics: List<GroupsGroupDonutStatisticDto>,
    @SerializedName("button")
    private val button: BaseLinkButtonDto,
    @SerializedName("description_button")
    private val descriptionButton: BaseLinkButtonDto? = null,
    @SerializedName("friends_ids")
    private val friendsIds: List<UserId>? = null,
    @SerializedName("dons_count")
    private val donsCount: Int? = null,
    @SerializedName("is_active")
    private val isActive: Boolean? = null,
    @SerializedName("next_payment_date")
    private val nextPaymentDate: Int? = null
) : Parcelable {
    // Lists are written as a size followed by the items; nullable values are preceded by a 0/1 presence flag.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        // The size comes before the items so the reader can size its ArrayList and repeat that
        // many reads; for example, two images write the int 2 followed by two image records.
        writeInt(image.size)
        for (item in image) {
            item.writeToParcel(dest, flags)
        }
        writeInt(price)
        writeString(currency)
        writeString(description)
        writeInt(statistics.size)
        for (item in statistics) {
            item.writeToParcel(dest, flags)
        }
        // The button is non-null, so it has no flag, and the reader calls
        // BaseLinkButtonDto.CREATOR directly at this point.
        button.writeToParcel(dest, flags)
        if (descriptionButton == null) {
            writeInt(0)
        } else {
            writeInt(1)
            descriptionButton.writeToParcel(dest, flags)
        }
        // Three layouts are possible: null writes only 0, an empty list writes 1 then 0, and two
        // ids write 1, 2 and then both ids.
        if (friendsIds == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(friendsIds.size)
            for (item in friendsIds) {
                // writeParcelable stores the class name as well as the data, so the reader's
                // readParcelable can rebuild each UserId with the class loader it is given.
                writeParcelable(item, flags)
            }
        }
        if (donsCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(donsCount)
        }
        if (isActive == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Stored as a flag followed by 1 or 0, so false becomes the pair 1, 0 and not just 0.
            writeInt(if (isActive) 1 else 0)
        }
        if (nextPaymentDate == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(nextPaymentDate)
        }
    }

    /**
     * Returns 0, so no file descriptor flag is reported.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsGroupDonutSubscriptionLevelDto> =
            object : Parcelable.Creator<GroupsGroupDonutSubscriptionLevelDto> {
                // Reads follow the write order field by field; each !! throws NullPointerException
                // if readString returns null.
                override fun createFromParcel(parcel: Parcel): GroupsGroupDonutSubscriptionLevelDto =
                    GroupsGroupDonutSubscriptionLevelDto(
                        title = parcel.readString()!!,
                        image = parcel.readInt().let { size ->
                            ArrayList<BaseImageDto>(size).apply {
                                repeat(size) { add(BaseImageDto.CREATOR.createFromParcel(parcel)) }
                            }
                        },
                        price = parcel.readInt(),
                        currency = parcel.readString()!!,
                        description = parcel.readString()!!,
                        statistics = parcel.readInt().let { size ->
                            ArrayList<GroupsGroupDonutStatisticDto>(size).apply {
                                repeat(size) { add(GroupsGroupDonutStatisticDto.CREATOR.createFromParcel(parcel)) }
                            }
                        },
                        button = BaseLinkButtonDto.CREATOR.createFromParcel(parcel),
                        descriptionButton = if (parcel.readInt() == 0) null
                        else BaseLinkButtonDto.CREATOR.createFromParcel(parcel),
                        friendsIds = if (parcel.readInt() == 0) null
                        else parcel.readInt().let { size ->
                            ArrayList<UserId>(size).apply {
                                repeat(size) {
                                    add(parcel.readParcelable(GroupsGroupDonutSubscriptionLevelDto::class.java.classLoader))
                                }
                            }
                        },
                        donsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                        isActive = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        nextPaymentDate = if (parcel.readInt() == 0) null else parcel.readInt()
                    )

                // Gives an array of nulls of the requested size, which the Parcel fills when it
                // reads arrays of this type.
                override fun newArray(size: Int): Array<GroupsGroupDonutSubscriptionLevelDto?> =
                    arrayOfNulls(size)
            }
    }
}
