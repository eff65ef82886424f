/*
 * Models the outcomes a password-restore flow can end with and carries each one across component
 * boundaries as a Parcelable. Each subtype writes its fields in writeToParcel and reads them back
 * in the same order in its CREATOR, so these two methods must always change together. putResult
 * stores a result in a Bundle under one fixed key. fromBundle reads it back from that key,
 * choosing the typed or the deprecated lookup by SDK level.
 */
package ru.pelraro.authorizationsdk.feature.restorepassword.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed class RestorePasswordResult : Parcelable {

    /**
     * Successful flow
     */
    data class Success(
        val email: String,
        private val queryParams: HashMap<String, String>,
    ) : RestorePasswordResult() {

        @Suppress("UNCHECKED_CAST")
        fun getQueryParams() = queryParams

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The parcel layout is the email, then the entry count, then each key followed by its
         * value in the map's iteration order; for example, a map of "a" to "1" writes the email,
         * 1, "a", "1".
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(email)

                // map
                writeInt(queryParams.size)
                for ((key, value) in queryParams) {
                    writeString(key)
                    writeString(value)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Success> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Success {
                val email = parcel.readString()
                val size = parcel.readInt()
                val params = HashMap<String?, String?>(size)
                var i = 0
                while (i != size) {
                    params[parcel.readString()] = parcel.readString()
                    i++
                }

                return Success(email!!, params as HashMap<String, String>)
            }

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)

        }

    }


    data class Error(val error: String) : RestorePasswordResult() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(error)
        }

        companion object CREATOR : Parcelable.Creator<Error> {

            override fun createFromParcel(parcel: Parcel): Error {
                // The constructor parameter is a non-null String, so writeToParcel always wrote a
                // non-null value and the !! holds for parcels produced by that method.
                return Error(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)

        }

    }


    data class Cancel(private val analyticTag: String) : RestorePasswordResult() {

        fun getAnalyticTag() = analyticTag

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(analyticTag)
        }

        companion object CREATOR : Parcelable.Creator<Cancel> {

            override fun createFromParcel(parcel: Parcel): Cancel {
                return Cancel(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Cancel?> = arrayOfNulls(size)

        }

    }

    data object BackClick : RestorePasswordResult(), FeatureMarker {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes one int that createFromParcel reads and discards, so that writing and reading
         * consume the same bytes. Reading always returns the single BackClick instance.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BackClick> = object : Parcelable.Creator<BackClick> {
            override fun createFromParcel(parcel: Parcel): BackClick {
                parcel.readInt()
                return BackClick
            }

            override fun newArray(size: Int): Array<BackClick?> = arrayOfNulls(size)
        }

    }

    data class GoToRestoreVkid(val email: String) : RestorePasswordResult() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
        }

        companion object CREATOR : Parcelable.Creator<GoToRestoreVkid> {
            override fun createFromParcel(parcel: Parcel): GoToRestoreVkid =
                GoToRestoreVkid(
                    email = parcel.readString()!!
                )

            override fun newArray(size: Int): Array<GoToRestoreVkid?> = arrayOfNulls(size)
        }
    }


    companion object {

        /**
         * Writes into the bundle passed in, or into a new empty one when it is null, and returns
         * that same bundle; any existing entry under the key is replaced.
         */
        fun putResult(res: RestorePasswordResult, bundle: Bundle? = null): Bundle =
            (bundle ?: bundleOf()).also {
                it.putParcelable("RestorePasswordResult_SerializeKey", res)
            }

        /**
         * Returns null for a null bundle and also when nothing is stored under the key. API 33 and
         * above use the typed overload, while older versions use the deprecated untyped one. The
         * key must stay identical to the one in putResult.
         */
        fun fromBundle(res: Bundle?): RestorePasswordResult? {
            return if (res != null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    res.getParcelable("RestorePasswordResult_SerializeKey", RestorePasswordResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    res.getParcelable("RestorePasswordResult_SerializeKey")
                }

            } else {
                null
            }
        }

    }

}
