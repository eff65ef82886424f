/*
 * Bundles login, restore and promo configs and writes them to a Parcel by concatenation. Each part
 * writes its own fields straight into the shared Parcel, with no length or type marker in between.
 * The creator must therefore call each part's CREATOR in the same order: login, restore, promo.
 * Each part's read must consume exactly what its write produced, or every later field is misread.
 */
package com.vk.mail.auth.contract.config

import android.os.Parcel
import android.os.Parcelable

/**
 * Mail auth config sdk internal.
 * @property login login config.
 * @property restore restore config.
 * @property promo promo config.
 */
data class MailAuthConfigSdkInternal(
    val login: MailAuthLoginConfigSdkInternal = MailAuthLoginConfigSdkInternal(
        suggestions = MailAuthSuggestionsConfigInternal()
    ),
    val restore: MailRestoreConfigSdkInternal = MailRestoreConfigSdkInternal(),
    val promo: WhitePromoConfigSdkInternal = WhitePromoConfigSdkInternal()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Calling writeToParcel directly, rather than writeParcelable, writes no class name or
        // null marker. So the parts cannot be null, and they are restored by calling their
        // CREATORs directly.
        login.writeToParcel(dest, flags)
        restore.writeToParcel(dest, flags)
        promo.writeToParcel(dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MailAuthConfigSdkInternal> = MailAuthConfigSdkInternalCreator()
    }

    class MailAuthConfigSdkInternalCreator : Parcelable.Creator<MailAuthConfigSdkInternal> {
        override fun createFromParcel(
            parcel: Parcel
        ): MailAuthConfigSdkInternal {
            // The constructor defaults play no part here, because all three parts are read from
            // the parcel.
            return MailAuthConfigSdkInternal(
                login = MailAuthLoginConfigSdkInternal.CREATOR.createFromParcel(parcel),
                restore = MailRestoreConfigSdkInternal.CREATOR.createFromParcel(parcel),
                promo = WhitePromoConfigSdkInternal.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MailAuthConfigSdkInternal?> {
            return arrayOfNulls(size)
        }
    }
}
