/*
 * Holds eight sign-in availability flags, a flavor and a suggestions config, and writes them to a
 * Parcel by hand. writeToParcel emits the flags as ints in declaration order, then the flavor
 * through writeParcelable, then the suggestions' own fields inline. The creator reads them back in
 * that same order. The flavor carries its class name in the parcel, but the suggestions do not, so
 * they must be read through their own CREATOR at exactly this position. Suggestions is the only
 * property without a default, so every caller must pass it.
 */
package com.vk.mail.auth.contract.config

import android.os.Parcel
import android.os.Parcelable

/**
 * Auth config sdk internal.
 * @property isGoogleAvailable google availability.
 * @property isVkIdAvailable vk id availability.
 * @property isYandexAvailable yandex availability.
 * @property isEsiaAvailable esia availability.
 * @property isAppleAvailable apple availability.
 * @property isSberAvailable sber availability.
 * @property isPhoneAuthAvailable phone auth availability.
 * @property isEmailAuthAvailable email auth availability.
 * @property flavor flavor.
 * @property suggestions suggestions config.
 */
class MailAuthLoginConfigSdkInternal(
    val isGoogleAvailable: Boolean = false,
    val isVkIdAvailable: Boolean = false,
    val isYandexAvailable: Boolean = false,
    val isEsiaAvailable: Boolean = false,
    val isAppleAvailable: Boolean = false,
    val isSberAvailable: Boolean = false,
    val isPhoneAuthAvailable: Boolean = false,
    val isEmailAuthAvailable: Boolean = false,
    val flavor: MailAuthFlavorInternal = MailAuthFlavorInternal.Mail,
    val suggestions: MailAuthSuggestionsConfigInternal,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isGoogleAvailable) 1 else 0)
        dest.writeInt(if (isVkIdAvailable) 1 else 0)
        dest.writeInt(if (isYandexAvailable) 1 else 0)
        dest.writeInt(if (isEsiaAvailable) 1 else 0)
        dest.writeInt(if (isAppleAvailable) 1 else 0)
        dest.writeInt(if (isSberAvailable) 1 else 0)
        dest.writeInt(if (isPhoneAuthAvailable) 1 else 0)
        dest.writeInt(if (isEmailAuthAvailable) 1 else 0)
        // writeParcelable records the flavor's class name before its data. This lets the reader
        // rebuild the right object, Mail or CLoud, without a separate tag.
        dest.writeParcelable(flavor, flags)
        // The suggestions' fields are written inline, last, directly after the flavor.
        suggestions.writeToParcel(dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MailAuthLoginConfigSdkInternal> = MailAuthLoginConfigSdkInternalCreator()
    }

    class MailAuthLoginConfigSdkInternalCreator : Parcelable.Creator<MailAuthLoginConfigSdkInternal> {
        /**
         * Reads eight ints as flags, nonzero meaning true, and then the flavor. The flavor is
         * loaded with this class's class loader, which must be able to resolve the flavor classes.
         * The !! throws NullPointerException if the flavor read back is null, although
         * writeToParcel always writes a non-null flavor. The suggestions are read last, matching
         * the write order.
         */
        override fun createFromParcel(
            parcel: Parcel
        ): MailAuthLoginConfigSdkInternal = MailAuthLoginConfigSdkInternal(
            isGoogleAvailable = parcel.readInt() != 0,
            isVkIdAvailable = parcel.readInt() != 0,
            isYandexAvailable = parcel.readInt() != 0,
            isEsiaAvailable = parcel.readInt() != 0,
            isAppleAvailable = parcel.readInt() != 0,
            isSberAvailable = parcel.readInt() != 0,
            isPhoneAuthAvailable = parcel.readInt() != 0,
            isEmailAuthAvailable = parcel.readInt() != 0,
            flavor = parcel.readParcelable(MailAuthLoginConfigSdkInternal::class.java.classLoader)!!,
            suggestions = MailAuthSuggestionsConfigInternal.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<MailAuthLoginConfigSdkInternal?> {
            return arrayOfNulls(size)
        }
    }
}
