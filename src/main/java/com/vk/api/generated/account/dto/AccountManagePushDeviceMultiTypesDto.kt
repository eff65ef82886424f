/*
 * Maps push notification types to JSON strings through Gson's SerializedName names, and passes
 * them through a Parcel by constant name.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/* Push notifications type */
enum class AccountManagePushDeviceMultiTypesDto(
    /* Push notifications type */
    private val `value`: String
) : Parcelable {
    @SerializedName("all")
    ALL("all"),

    @SerializedName("default")
    DEFAULT("default"),

    @SerializedName("voip")
    VOIP("voip");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The constant name, such as VOIP, is written rather than the lowercase value.
        // createFromParcel resolves it with valueOf, which throws for a name that matches no
        // constant.
        writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountManagePushDeviceMultiTypesDto> = object :
            Parcelable.Creator<AccountManagePushDeviceMultiTypesDto> {
            	override fun createFromParcel(parcel: Parcel): AccountManagePushDeviceMultiTypesDto =
            			valueOf(parcel.readString()!!)

            	override fun newArray(size: Int): Array<AccountManagePushDeviceMultiTypesDto?> = arrayOfNulls(size)
            }
    }
}
