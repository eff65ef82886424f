/*
 * Holds two lists of domain suggestions and a limit, and writes them to an Android Parcel by hand.
 * writeToParcel writes the two string lists and then the limit. The nested creator reads them back
 * in that same order, so the two methods must change together. The companion exposes the creator
 * as the static CREATOR field that the Parcelable mechanism looks up.
 */
package com.vk.mail.auth.api.config.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Suggestions config.
 * @property domainSuggestions domain suggestions.
 * @property mostFrequentlyUsedDomains most frequently used domains.
 * @property domainSuggestionsLimit domain suggestions limit.
 */
data class MailAuthSuggestionsConfig(
    val domainSuggestions: List<String> = emptyList(),
    val mostFrequentlyUsedDomains: List<String> = emptyList(),
    val domainSuggestionsLimit: Int = 5,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(domainSuggestions)
        dest.writeStringList(mostFrequentlyUsedDomains)
        dest.writeInt(domainSuggestionsLimit)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MailAuthSuggestionsConfig> = MailAuthSuggestionsConfigCreator()
    }

    class MailAuthSuggestionsConfigCreator : Parcelable.Creator<MailAuthSuggestionsConfig> {
        override fun createFromParcel(
            parcel: Parcel
        ): MailAuthSuggestionsConfig {
            // Reads fields in the exact order writeToParcel wrote them. Both lists have the same
            // type, so swapping the two list reads would quietly exchange the suggestions and the
            // frequent domains without any error.
            return MailAuthSuggestionsConfig(
                domainSuggestions = parcel.createStringArrayList(),
                mostFrequentlyUsedDomains = parcel.createStringArrayList(),
                domainSuggestionsLimit = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<MailAuthSuggestionsConfig?> {
            return arrayOfNulls(size)
        }
    }
}
