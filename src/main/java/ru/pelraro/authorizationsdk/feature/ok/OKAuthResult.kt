/*
 * Models the outcome of an OK sign-in as a parcelable sealed type: a success carrying tokens and
 * expiry, or a cancel singleton. Each subtype writes its own fields and supplies a CREATOR that
 * reads them back in the same order. The companion moves a result into and out of a Bundle under
 * one fixed key.
 */
package ru.pelraro.authorizationsdk.feature.ok

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

sealed class OKAuthResult : Parcelable {

    class Success(
        val accessToken: String,
        val refreshToken: String,
        val expiresIn: Long,
    ) : OKAuthResult() {
        object SuccessCreator : Parcelable.Creator<Success> {
            /**
             * Reads in the order writeToParcel writes: two strings, then a long; a null string
             * makes the non-null assertion throw.
             */
            override fun createFromParcel(parcel: Parcel) = Success(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
            )

            override fun newArray(size: Int) = arrayOfNulls<Success?>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(accessToken)
            dest.writeString(refreshToken)
            dest.writeLong(expiresIn)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Success> = SuccessCreator
        }
    }

    object Cancel : OKAuthResult() {
        object CancelCreator : Parcelable.Creator<Cancel> {
            /**
             * Consumes the int written by writeToParcel and returns the existing singleton, so
             * unparcelling never creates a second Cancel.
             */
            override fun createFromParcel(parcel: Parcel) = Cancel.also { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Cancel?>(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Cancel> = CancelCreator
    }

    companion object {

        private const val OKAUTH_RESULT_KEY = "OKAuthResult_SerializeKey"

        /**
         * Writes into the passed bundle if there is one, otherwise into a new Bundle; either way
         * any earlier value under the key is replaced.
         */
        fun toBundle(res: OKAuthResult, bundle: Bundle? = null) = bundle?.apply {
            putParcelable(OKAUTH_RESULT_KEY, res)
        } ?: Bundle().apply {
            putParcelable(OKAUTH_RESULT_KEY, res)
        }

        fun fromBundle(res: Bundle?): OKAuthResult? = res
            ?.let {
                // API 33 and later use the typed getParcelable, older versions the untyped one;
                // both give null when the key is absent, as does a null bundle.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    res.getParcelable(OKAUTH_RESULT_KEY, OKAuthResult::class.java)
                } else
                    res.getParcelable(OKAUTH_RESULT_KEY)
            }
    }
}
