/*
 * Describes one donation subscription level: a status, a title, optional text, price and date
 * strings, an optional action and a list of benefits. These are filled from the annotated JSON
 * keys and carried across Android components as a Parcelable. writeToParcel writes the six strings
 * first, then the action and the benefits, each behind a 0/1 null marker. CREATOR reads them back
 * in the same order, and the nested action and benefits serialize themselves through their own
 * methods.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseLinkButtonActionDto

data class GroupsGroupDonutSubscriptionsLevelDto(
    @SerializedName("status")
    val status: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("action_text")
    val actionText: String? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("next_payment_date")
    val nextPaymentDate: String? = null,
    @SerializedName("expiration_date")
    val expirationDate: String? = null,
    @SerializedName("action")
    val action: BaseLinkButtonActionDto? = null,
    @SerializedName("benefits")
    val benefits: List<GroupsGroupDonutSubscriptionsBenefitDto>? = null
) : Parcelable

{
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(status)
        writeString(title)
        writeString(actionText)
        writeString(price)
        writeString(nextPaymentDate)
        writeString(expirationDate)
        if (action == null) writeInt(0) else { writeInt(1); action.writeToParcel(this, flags) }
        // Benefits use the same layout as the other lists: three benefits give 1, 3 and then three
        // records, while null gives just 0.
        if (benefits == null) writeInt(0) else {
            writeInt(1)
            writeInt(benefits.size)
            for (item in benefits) item.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupsGroupDonutSubscriptionsLevelDto> {
        /**
         * status and title are written as non-null strings in the first two slots. The !! on these
         * reads therefore holds only while the write order stays unchanged.
         */
        override fun createFromParcel(parcel: Parcel): GroupsGroupDonutSubscriptionsLevelDto = GroupsGroupDonutSubscriptionsLevelDto(
        status = parcel.readString()!!,
        title = parcel.readString()!!,
        actionText = parcel.readString(),
        price = parcel.readString(),
        nextPaymentDate = parcel.readString(),
        expirationDate = parcel.readString(),
        action = if (parcel.readInt() == 0) null else BaseLinkButtonActionDto.CREATOR.createFromParcel(parcel),
        benefits = if (parcel.readInt() == 0) null else {
            // Reads the count written after the 1 marker, then exactly that many benefit records.
            val size = parcel.readInt()
            val list = ArrayList<GroupsGroupDonutSubscriptionsBenefitDto>(size)
            for (i in 0 until size) list.add(GroupsGroupDonutSubscriptionsBenefitDto.CREATOR.createFromParcel(parcel))
            list
        }
        )
        /**
         * Supplies a null-filled array for unparceling arrays of levels.
         */
        override fun newArray(size: Int): Array<GroupsGroupDonutSubscriptionsLevelDto?> = arrayOfNulls(size)
    }
}
