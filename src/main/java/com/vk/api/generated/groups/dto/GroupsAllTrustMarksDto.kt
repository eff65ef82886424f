/*
 * Holds a set of optional trust-mark entries, which Gson fills from snake_case JSON keys, and
 * carries them between Android components as a Parcelable. writeToParcel writes the fourteen
 * fields in declaration order, each as an int flag (0 for null, 1 for present) followed by the
 * nested object's own parcel data. CREATOR.createFromParcel reads the flags and nested objects
 * back in that same order. Both sides must stay in step: adding, removing or reordering a field on
 * only one side makes every later field read from the wrong position.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a missing JSON key or a 0 flag in the parcel
 * leaves it null. The data class supplies equals, hashCode and copy over all fourteen fields.
 */
data class GroupsAllTrustMarksDto(
    @SerializedName("addresses")
    val addresses: GroupsAddressesInfoDto? = null,
    @SerializedName("docs")
    val docs: GroupsTrustMarksItemDto? = null,
    @SerializedName("popular")
    val popular: GroupsTrustMarksItemDto? = null,
    @SerializedName("friends")
    val friends: GroupsTrustMarksItemDto? = null,
    @SerializedName("date")
    val date: GroupsTrustMarksItemDto? = null,
    @SerializedName("y_clients")
    val yClients: GroupsTrustMarksItemDto? = null,
    @SerializedName("ozon")
    val ozon: GroupsTrustMarksItemDto? = null,
    @SerializedName("delivery_text")
    val deliveryText: GroupsTrustMarksItemDto? = null,
    @SerializedName("delivery_free")
    val deliveryFree: GroupsTrustMarksItemDto? = null,
    @SerializedName("delivery_info")
    val deliveryInfo: GroupsTrustMarksItemDto? = null,
    @SerializedName("delivery_self")
    val deliverySelf: GroupsTrustMarksItemDto? = null,
    @SerializedName("payment_text")
    val paymentText: GroupsTrustMarksItemDto? = null,
    @SerializedName("payment_vkpay")
    val paymentVkpay: GroupsTrustMarksItemDto? = null,
    @SerializedName("refund")
    val refund: GroupsTrustMarksItemDto? = null
) : Parcelable {
    /**
     * Returns 0 because no field holds special objects, such as file descriptors, that the bitmask
     * would have to report.
     */
    override fun describeContents(): Int = 0

    /**
     * Each field is written as a flag and then, only when present, its nested data. If addresses
     * is null and docs is set, the parcel begins 0, 1, followed by the bytes for docs.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (addresses == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // addresses is the only field of type GroupsAddressesInfoDto, so the reader must use
            // that type's CREATOR at this position, not the item type's.
            addresses.writeToParcel(dest, flags)
        }
        if (docs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            docs.writeToParcel(dest, flags)
        }
        if (popular == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            popular.writeToParcel(dest, flags)
        }
        if (friends == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            friends.writeToParcel(dest, flags)
        }
        if (date == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            date.writeToParcel(dest, flags)
        }
        if (yClients == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            yClients.writeToParcel(dest, flags)
        }
        if (ozon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ozon.writeToParcel(dest, flags)
        }
        if (deliveryText == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deliveryText.writeToParcel(dest, flags)
        }
        if (deliveryFree == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deliveryFree.writeToParcel(dest, flags)
        }
        if (deliveryInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deliveryInfo.writeToParcel(dest, flags)
        }
        if (deliverySelf == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deliverySelf.writeToParcel(dest, flags)
        }
        if (paymentText == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paymentText.writeToParcel(dest, flags)
        }
        if (paymentVkpay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paymentVkpay.writeToParcel(dest, flags)
        }
        if (refund == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // refund is written last, so createFromParcel must also read it last.
            refund.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsAllTrustMarksDto> =
                object : Parcelable.Creator<GroupsAllTrustMarksDto> {
                    // Named arguments are evaluated in the order they are written here, so the
                    // argument order is the read order. It must match the write order in
                    // writeToParcel. Any nonzero flag counts as present, and only then is the
                    // nested CREATOR called, so a null field uses no parcel space beyond its flag.
                    override fun createFromParcel(source: Parcel): GroupsAllTrustMarksDto = GroupsAllTrustMarksDto(
                        addresses = if (source.readInt() != 0) GroupsAddressesInfoDto.CREATOR.createFromParcel(source) else null,
                        docs = if (source.readInt() != 0) GroupsTrustMarksItemDto.CREATOR.createFromParcel(source) else null,
                        popular = if (source.readInt() != 0) GroupsTrustMarksItemDto.CREATOR.createFromParcel(source) else null,
                        friends = if (source.readInt() != 0) GroupsTrustMarksItemDto.CREATOR.createFromParcel(source) else null,
                        date = if (source.readInt() != 0) GroupsTrustMarksItemDto.CREATOR.createFromParcel(source) else null,
                        yClients = if (source.readInt() != 0) GroupsTrustMarksItemDto.CREATOR.createFromParcel(source) else null,
                        ozon = if (source.readInt() != 0) GroupsTrustMarksItemDto.CREATOR.createFromParcel(source) else null,
                        deliveryText = if (source.readInt() != 0) GroupsTrustMarksItemDto.CREATOR.createFromParcel(source) else null,
                        deliveryFree = if (source.readInt() != 0) GroupsTrustMarksItemDto.CREATOR.createFromParcel(source) else null,
                        deliveryInfo = if (source.readInt() != 0) GroupsTrustMarksItemDto.CREATOR.createFromParcel(source) else null,
                        deliverySelf = if (source.readInt() != 0) GroupsTrustMarksItemDto.CREATOR.createFromParcel(source) else null,
                        paymentText = if (source.readInt() != 0) GroupsTrustMarksItemDto.CREATOR.createFromParcel(source) else null,
                        paymentVkpay = if (source.readInt() != 0) GroupsTrustMarksItemDto.CREATOR.createFromParcel(source) else null,
                        refund = if (source.readInt() != 0) GroupsTrustMarksItemDto.CREATOR.createFromParcel(source) else null
                    )

                    // Returns an array of the requested size filled with nulls, which the Parcel
                    // typed-array readers then fill in.
                    override fun newArray(size: Int): Array<GroupsAllTrustMarksDto?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
