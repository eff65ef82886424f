/*
 * Represents the outcomes of one authorization call: a parcelable Success with an email and an
 * agToken, a generic Error, missing auth data, an ApiError with status details, or NeedRecover for
 * an email. Only Success goes through a Parcel, writing the email and then the agToken and reading
 * them back in that order.
 */
package ru.pelraro.authorizationsdk.feature.vkid.domain.model.vkmailauth

import android.os.Parcel
import android.os.Parcelable

public sealed interface WhiteJaldeVanResult {

    public class Success(
        private val email: String,
        val agToken: String
    ) : WhiteJaldeVanResult, Parcelable {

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

    public class Error(private val throwable: Throwable) : WhiteJaldeVanResult

    public data object NoAuthData : WhiteJaldeVanResult

    /**
     * Every field has a default, so an ApiError can be built from whatever values are known;
     * status defaults to 0, code to null, and message and description to empty strings.
     */
    public class ApiError(
        private val status: Int = 0,
        private val code: Int? = null,
        private val message: String = "",
        private val description: String = "",
    ) : WhiteJaldeVanResult

    public data class NeedRecover(private val email: String) : WhiteJaldeVanResult
}
