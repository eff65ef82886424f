package com.vk.mail.auth.data.whitevkid

import android.os.Parcel
import android.os.Parcelable
import com.vk.mail.auth.data.verification.VkidVerificationStep

/**
 * Data class contains all necessary data for proceeding with white VKID to mail auth chain.
 *
 * @property email e-mail which validation is started.
 * @property firstStep First step that will be displayed when whitevkid is being opened
 * @property softVkid Whether soft VKID mode is used.
 */
data class WhiteVkidData(
    val email: String,
    val firstStep: VkidVerificationStep,
    val softVkid: Boolean
) : Parcelable {

    /**
     * Write order must match the read order in CREATOR: email, firstStep, then softVkid as an int;
     * reordering either side corrupts every field read after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeParcelable(firstStep, flags)
        // Parcel has no boolean writer here, so the flag is stored as 1 or 0 and any non-zero
        // value reads back as true.
        parcel.writeInt(if (softVkid) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WhiteVkidData> {
            override fun createFromParcel(parcel: Parcel): WhiteVkidData {
                return WhiteVkidData(
                    email = parcel.readString()!!,
                    firstStep = parcel.readParcelable<VkidVerificationStep>(WhiteVkidData::class.java.classLoader)!!,
                    softVkid = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<WhiteVkidData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
