/*
 * Represents the outcomes of a VK ID password step: a parcelable Success with a token and a login,
 * an Error that wraps the cause, or NoAuthData. Success writes the token and then the login, and
 * SuccessCreator reads them in that order. A null in either slot makes the read throw.
 */
package ru.pelraro.authorizationsdk.feature.vkid.domain.model.vkmailauth

import android.os.Parcel
import android.os.Parcelable

/**
 * VkId authorization result
 */
public sealed interface GrayVkidPasswordResult {

    public class Success(
        val token: String,
        private val login: String
    ) : GrayVkidPasswordResult, Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(token)
            dest.writeString(login)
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

    public class Error(public val throwable: Throwable) : GrayVkidPasswordResult

    /**
     * As a data object it has a single instance, which compares equal only to itself.
     */
    public data object NoAuthData : GrayVkidPasswordResult
}
