/*
 * Carries the email-domain suggestion settings across a Parcel: two string lists and a limit that
 * defaults to 5. writeToParcel and CREATOR must keep the same field order. Equality is by
 * reference, since equals is not overridden.
 */
package com.vk.mail.auth.contract.config

import android.os.Parcel
import android.os.Parcelable

class MailAuthSuggestionsConfigInternal(
    val domainSuggestions: List<String> = emptyList(),
    private val mostFrequentlyUsedDomains: List<String> = emptyList(),
    val domainSuggestionsLimit: Int = 5,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The two lists are written before the limit. Reordering these writes without changing
     * createFromParcel would swap the lists or misread the int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(domainSuggestions)
        writeStringList(mostFrequentlyUsedDomains)
        writeInt(domainSuggestionsLimit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MailAuthSuggestionsConfigInternal> = object : Parcelable.Creator<MailAuthSuggestionsConfigInternal> {
            // Arguments are positional and follow the write order. The !! holds because
            // writeStringList only ever receives the non-null constructor lists here.
            override fun createFromParcel(parcel: Parcel): MailAuthSuggestionsConfigInternal = MailAuthSuggestionsConfigInternal(
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt()
            )
            override fun newArray(size: Int): Array<MailAuthSuggestionsConfigInternal?> = arrayOfNulls(size)
        }
    }
}
