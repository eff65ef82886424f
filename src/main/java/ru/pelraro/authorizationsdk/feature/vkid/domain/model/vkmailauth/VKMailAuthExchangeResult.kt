/*
 * Represents the result of exchanging a VK ID session for a mail token. Success holds the email
 * and agToken and can be parcelled, while Error, NoAuthUrlError and NoAgTokenError report the ways
 * the exchange can fail. Only Success is Parcelable, and its creator expects the email and then
 * the agToken, both non-null.
 */
package ru.pelraro.authorizationsdk.feature.vkid.domain.model.vkmailauth

import android.os.Parcel
import android.os.Parcelable

/**
 * VkId exchange result
 */
public sealed interface VKMailAuthExchangeResult {

    public class Success(
        private val email: String,
        val agToken: String
    ) : VKMailAuthExchangeResult, Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(agToken)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Success> = SuccessCreator()
        }

        public class SuccessCreator : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel) = Success(
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }
    }

    /**
     * The throwable is private, so callers can recognise an Error by its type but cannot read the
     * cause from it.
     */
    public class Error(private val throwable: Throwable) : VKMailAuthExchangeResult

    public data object NoAuthUrlError : VKMailAuthExchangeResult

    public data object NoAgTokenError : VKMailAuthExchangeResult
}
