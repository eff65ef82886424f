/*
 * Carries two nullable policy texts through a Parcel by writing privacyPolicy and then terms, with
 * the creator reading them back in the same order. writeString and readString carry null, so a
 * missing text stays null. CREATOR is exposed as a static field through @JvmField, as Android's
 * Parcelable lookup expects.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable

/**
 * Политика конфиденциальности и условия использования
 *
 * @property privacyPolicy политика конфиденциальности
 * @property terms условия использования
 */

data class WebPolicies(
    val privacyPolicy: String? = null,
    val terms: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(privacyPolicy)
        dest.writeString(terms)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<WebPolicies> {
        override fun createFromParcel(parcel: Parcel): WebPolicies {
            return WebPolicies(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WebPolicies?> {
            return arrayOfNulls(size)
        }
    }
}
