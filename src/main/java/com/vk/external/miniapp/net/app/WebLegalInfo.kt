/*
 * Carries company and legal data as nullable strings plus a nested policies object, and moves it
 * through a Parcel. The writer sends an int presence flag before the policies (0 for null, 1
 * followed by their fields), and the creator reads the flag to decide whether to build policies or
 * pass null. The read order must match the write order field by field, or later strings are read
 * from the wrong place.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable

/**
 * Контактные и юридические данные компании
 *
 * @property companyName название компании
 * @property legalAddress юридический адрес
 * @property policies политики
 * @property inn ИНН компании
 * @property supportText текст поддержки
 *
 */
data class WebLegalInfo(
    val companyName: String? = null,
    val legalAddress: String? = null,
    val policies: WebPolicies? = WebPolicies(),
    val inn: String? = null,
    val supportText: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(companyName)
        dest.writeString(legalAddress)
        // The flag lets a null policies value survive parceling as null rather than as an empty
        // WebPolicies.
        if (policies == null) 0.let { dest.writeInt(it) } else {
            1.let { dest.writeInt(it) }
            policies.writeToParcel(dest, flags)
        }
        dest.writeString(inn)
        dest.writeString(supportText)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<WebLegalInfo> {
        override fun createFromParcel(parcel: Parcel): WebLegalInfo {
            return WebLegalInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { hasP -> if (hasP == 0) null else WebPolicies.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WebLegalInfo?> {
            return arrayOfNulls(size)
        }
    }
}
