/*
 * Carries a title, description, url and an optional onboarding flag between Gson JSON and Android
 * Parcels. writeToParcel and the private Parcel constructor mirror each other's field order.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupsGroupVkTicketDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("is_onboarding_enabled")
    val isOnboardingEnabled: Boolean? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(url)
        // Nullable boolean: presence flag, then value
        if (isOnboardingEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, true is written as 1 then 1, false as 1 then 0, and null as a single 0.
            parcel.writeInt(if (isOnboardingEnabled) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupsGroupVkTicketDto> {
        override fun createFromParcel(parcel: Parcel) =
            GroupsGroupVkTicketDto(parcel)

        override fun newArray(size: Int): Array<GroupsGroupVkTicketDto?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The three strings are non-null, so a null read from the parcel fails at !!. The onboarding
     * value is read only after its flag shows that one was written.
     */
    private constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        description = parcel.readString()!!,
        url = parcel.readString()!!,
        isOnboardingEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )
}
