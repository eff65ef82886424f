/*
 * Holds which sign-in methods are enabled, plus a flavor and a suggestions config. By default
 * every flag is false, the flavor is Mail and the suggestions config is its no-argument instance.
 * Parceling is hand-written: eight flags as ints, then the flavor as a nested Parcelable, then the
 * suggestions config written inline. CREATOR reads them back in exactly that order.
 */
package com.vk.mail.auth.api.config.model

import android.os.Parcel
import android.os.Parcelable

data class MailAuthLoginConfig(
    val isGoogleAvailable: Boolean = false,
    val isVkIdAvailable: Boolean = false,
    val isYandexAvailable: Boolean = false,
    val isEsiaAvailable: Boolean = false,
    val isAppleAvailable: Boolean = false,
    val isSberAvailable: Boolean = false,
    val isPhoneAuthAvailable: Boolean = false,
    val isEmailAuthAvailable: Boolean = false,
    val flavor: MailAuthFlavor = MailAuthFlavor.Mail,
    val suggestionsConfig: MailAuthSuggestionsConfig = MailAuthSuggestionsConfig()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each flag becomes 1 or 0, and createFromParcel treats any nonzero int as true. These
        // eight writes must stay in the same order as the eight reads.
        dest.writeInt(if (isGoogleAvailable) 1 else 0)
        dest.writeInt(if (isVkIdAvailable) 1 else 0)
        dest.writeInt(if (isYandexAvailable) 1 else 0)
        dest.writeInt(if (isEsiaAvailable) 1 else 0)
        dest.writeInt(if (isAppleAvailable) 1 else 0)
        dest.writeInt(if (isSberAvailable) 1 else 0)
        dest.writeInt(if (isPhoneAuthAvailable) 1 else 0)
        dest.writeInt(if (isEmailAuthAvailable) 1 else 0)
        // writeParcelable stores the flavor's class name before its data, so the reader needs a
        // class loader that can find the MailAuthFlavor subclasses.
        dest.writeParcelable(flavor, flags)
        suggestionsConfig.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MailAuthLoginConfig> {
            override fun createFromParcel(parcel: Parcel): MailAuthLoginConfig {
                // If the parcel holds null where the flavor is expected, the !! makes this throw
                // NullPointerException instead of returning a config.
                return MailAuthLoginConfig(
                    isGoogleAvailable = parcel.readInt() != 0,
                    isVkIdAvailable = parcel.readInt() != 0,
                    isYandexAvailable = parcel.readInt() != 0,
                    isEsiaAvailable = parcel.readInt() != 0,
                    isAppleAvailable = parcel.readInt() != 0,
                    isSberAvailable = parcel.readInt() != 0,
                    isPhoneAuthAvailable = parcel.readInt() != 0,
                    isEmailAuthAvailable = parcel.readInt() != 0,
                    flavor = parcel.readParcelable<MailAuthFlavor>(MailAuthLoginConfig::class.java.classLoader)!!,
                    suggestionsConfig = MailAuthSuggestionsConfig.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<MailAuthLoginConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
