/*
 * Holds one mail account returned by a VK ID exchange and flattens it into an Android Parcel as
 * nine strings, with the AuthState enum sent by its constant name. The creator reads the same nine
 * strings back in the same order, so writeToParcel and createFromParcel must change together. Only
 * avatarUrl may come back null; any other null string, or an unknown state name, makes the read
 * throw.
 */
package ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.authorizationsdk.domain.model.exchange.AuthState

public data class ExchangeVkidMailAccount(
    val login: String,
    val name: String,
    private val firstName: String,
    private val lastName: String,
    val type: String,
    val avatarUrl: String?,
    val authUrl: String,
    val authState: AuthState,
    val failUrl: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(login)
        dest.writeString(name)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(type)
        dest.writeString(avatarUrl)
        dest.writeString(authUrl)
        // The enum goes out by name rather than ordinal, and valueOf on the read side throws
        // IllegalArgumentException if no AuthState constant has that name.
        dest.writeString(authState.name)
        dest.writeString(failUrl)
    }

    public companion object {
        /**
         * JvmField exposes CREATOR as a static field, and Android looks it up by that exact name
         * when it rebuilds the object from a Parcel.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<ExchangeVkidMailAccount> = AccountCreator()
    }

    public class AccountCreator : Parcelable.Creator<ExchangeVkidMailAccount> {
        override fun createFromParcel(parcel: Parcel) = ExchangeVkidMailAccount(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            AuthState.valueOf(parcel.readString()!!),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ExchangeVkidMailAccount?> = arrayOfNulls(size)
    }
}
