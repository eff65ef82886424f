/*
 * Wraps a single promo flag and writes it to a Parcel by hand as one int, 1 for true and 0 for
 * false. The nested creator turns it back into a Boolean by testing for nonzero. The companion's
 * CREATOR field is what the Parcelable mechanism uses to rebuild the object.
 */
package com.vk.mail.auth.api.config.model

import android.os.Parcel
import android.os.Parcelable

/**
 * White promo config.
 * @property showBothPromo need to show both promos.
 */
data class MailWhitePromoConfig(
    val showBothPromo: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (showBothPromo) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MailWhitePromoConfig> = MailWhitePromoConfigCreator()
    }

    class MailWhitePromoConfigCreator : Parcelable.Creator<MailWhitePromoConfig> {
        override fun createFromParcel(
            parcel: Parcel
        ): MailWhitePromoConfig {
            // Any nonzero value yields true, not only 1.
            return MailWhitePromoConfig(
                showBothPromo = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<MailWhitePromoConfig?> {
            return arrayOfNulls(size)
        }
    }
}
