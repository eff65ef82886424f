/*
 * Defines the results a password step can hand back: a login with its token, a forgot-password
 * request with an email, an error message, or a back press. Each result is written to and read
 * from a Parcel by hand. The companion's toBundle and fromBundle store and read any of them under
 * one shared key, so a result can travel inside a Bundle.
 */
package ru.pelraro.authorizationsdk.feature.vkpassword.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

/**
 * Because the interface is sealed, a when over a result read back by fromBundle can cover all four
 * subtypes exhaustively.
 */
sealed interface VkPasswordResult : Parcelable {

    data class Success(
        val login: String,
        val agToken: String
    ) : VkPasswordResult {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(agToken)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<Success> {

            override fun createFromParcel(parcel: Parcel): Success {
                // Reads must follow the write order, login then agToken; a swapped order would
                // silently exchange the two values, and a null string throws at the non-null
                // assertion.
                val login = parcel.readString()!!
                val agToken = parcel.readString()!!
                return Success(login, agToken)
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ForgetPassword(
        val email: String
    ) : VkPasswordResult {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
        }

        companion object CREATOR : Parcelable.Creator<ForgetPassword> {
            override fun createFromParcel(parcel: Parcel): ForgetPassword {
                val email = parcel.readString()!!
                return ForgetPassword(email)
            }

            override fun newArray(size: Int): Array<ForgetPassword?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Error(
        val error: String
    ) : VkPasswordResult {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(error)
        }

        companion object CREATOR : Parcelable.Creator<Error> {

            override fun createFromParcel(parcel: Parcel): Error {
                val error = parcel.readString()!!
                return Error(error)
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object BackClick : FeatureMarker, VkPasswordResult {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Placeholder value; the reader discards it
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BackClick> = object : Parcelable.Creator<BackClick> {
            override fun createFromParcel(parcel: Parcel): BackClick {
                // Consumes the placeholder so the parcel position stays aligned with what
                // writeToParcel wrote.
                parcel.readInt()
                // Returns the singleton, so unparcelling never creates a second BackClick and
                // equality checks still hold.
                return BackClick
            }

            override fun newArray(size: Int): Array<BackClick?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        fun toBundle(res: VkPasswordResult, bundle: Bundle? = null): Bundle {
            // When a bundle is given, writes into it and returns that same instance; otherwise
            // starts from an empty one.
            val target = bundle ?: bundleOf()
            target.putParcelable("VkPasswordResult_SerializeKey", res)
            return target
        }

        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle?): VkPasswordResult? {
            if (bundle != null) {
                // API 33 added the class-typed overload; older releases only have the deprecated
                // untyped call, hence the suppression; both return null when the key is absent.
                return if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("VkPasswordResult_SerializeKey", VkPasswordResult::class.java)
                } else {
                    bundle.getParcelable<VkPasswordResult>("VkPasswordResult_SerializeKey")
                }
            }
            return null
        }
    }
}
