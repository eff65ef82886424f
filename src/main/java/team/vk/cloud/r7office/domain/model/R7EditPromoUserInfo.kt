/*
 * A data class with defaulted fields that is parcelled by hand. Two booleans are stored as ints,
 * followed by one string, and the creator reads them back in the same order.
 */
package team.vk.cloud.r7office.domain.model

import android.os.Parcel
import android.os.Parcelable

data class R7EditPromoUserInfo(
    val isUserPaid: Boolean = false,
    val isUseBizTariffs: Boolean = false,
    val paywallUrl: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly: isUserPaid first, then isUseBizTariffs,
     * then paywallUrl.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isUserPaid) 1 else 0)
        dest.writeInt(if (isUseBizTariffs) 1 else 0)
        dest.writeString(paywallUrl)
    }

    class PromoUserInfoCreator : Parcelable.Creator<R7EditPromoUserInfo> {

        /**
         * A non-zero int becomes true. readString()!! works because paywallUrl is non-null, so a
         * null is never written.
         */
        override fun createFromParcel(parcel: Parcel): R7EditPromoUserInfo = R7EditPromoUserInfo(
            isUserPaid = parcel.readInt() != 0,
            isUseBizTariffs = parcel.readInt() != 0,
            paywallUrl = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<R7EditPromoUserInfo?> = Array(size) { null }
    }

    companion object {
        /**
         * Exposed as a static field so Android can find the creator by the name CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<R7EditPromoUserInfo> = PromoUserInfoCreator()
    }
}
