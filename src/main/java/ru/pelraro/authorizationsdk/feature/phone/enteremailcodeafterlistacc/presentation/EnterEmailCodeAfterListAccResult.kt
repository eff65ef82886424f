/*
 * Models a closed set of results as Parcelable cases and carries them inside a Bundle. Each case's
 * writeToParcel writes its fields in a fixed order. Its Creator reads them back in that same
 * order, so the two must always change together. The companion's toBundle stores a result under
 * one private key and fromBundle reads it back. fromBundle picks the typed getParcelable overload
 * on API 33 and above and the untyped one below that.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcodeafterlistacc.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

/**
 * Being sealed, the set of cases is fixed here, so a when over a result can cover every case
 * without an else branch.
 */
sealed class EnterEmailCodeAfterListAccResult : Parcelable {

    /**
     * Only this case also implements FeatureMarker; it carries just the type string.
     */
    class BackClick(val type: String) : EnterEmailCodeAfterListAccResult(), FeatureMarker {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackClick> = BackClickCreator()
        }

        class BackClickCreator : Parcelable.Creator<BackClick> {
            /**
             * The non-null assertion throws if the parcel holds null here; writeToParcel always
             * writes the non-null type.
             */
            override fun createFromParcel(source: Parcel): BackClick =
                BackClick(source.readString()!!)

            override fun newArray(size: Int): Array<BackClick?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        /**
         * equals and hashCode give value semantics on type, so two clicks with the same type are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackClick) return false

            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "BackClick(type=$type)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }
    }

    class AuthSuccess(
        val phone: String,
        val expires: Long,
        val accessToken: String,
        val refreshToken: String
    ) :
        EnterEmailCodeAfterListAccResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AuthSuccess> = AuthSuccessCreator()
        }

        class AuthSuccessCreator : Parcelable.Creator<AuthSuccess> {
            /**
             * Reads in the order writeToParcel writes: string, long, string, string. Swapping
             * either side would put values in the wrong fields, for example the expiry into a
             * token.
             */
            override fun createFromParcel(source: Parcel): AuthSuccess = AuthSuccess(
                source.readString()!!,
                source.readLong(),
                source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<AuthSuccess?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthSuccess) return false

            if (phone != other.phone) return false
            if (expires != other.expires) return false
            if (accessToken != other.accessToken) return false
            if (refreshToken != other.refreshToken) return false

            return true
        }

        /**
         * Folds the four fields with the usual 31 multiplier, using the same fields as equals, so
         * equal results hash alike.
         */
        override fun hashCode(): Int {
            var result = phone.hashCode()
            result = 31 * result + expires.hashCode()
            result = 31 * result + accessToken.hashCode()
            result = 31 * result + refreshToken.hashCode()
            return result
        }

        override fun toString(): String {
            return "AuthSuccess(phone=$phone, expires=$expires, accessToken=$accessToken, refreshToken=$refreshToken)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phone)
            dest.writeLong(expires)
            dest.writeString(accessToken)
            dest.writeString(refreshToken)
        }
    }

    /**
     * Carries only the countdown, stored as a single long.
     */
    class OpenNotReceivedCodeDialog(
        val countdownSeconds: Long
    ) : EnterEmailCodeAfterListAccResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OpenNotReceivedCodeDialog> =
                OpenNotReceivedCodeDialogCreator()
        }

        class OpenNotReceivedCodeDialogCreator : Parcelable.Creator<OpenNotReceivedCodeDialog> {
            override fun createFromParcel(source: Parcel): OpenNotReceivedCodeDialog {
                return OpenNotReceivedCodeDialog(source.readLong())
            }

            override fun newArray(size: Int): Array<OpenNotReceivedCodeDialog?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenNotReceivedCodeDialog) return false

            return countdownSeconds == other.countdownSeconds
        }

        override fun hashCode(): Int {
            return countdownSeconds.hashCode()
        }

        override fun toString(): String {
            return "OpenNotReceivedCodeDialog(countdownSeconds=$countdownSeconds)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(countdownSeconds)
        }


    }

    /**
     * A singleton case with no data, so any two references are the same object.
     */
    object AnotherAccount : EnterEmailCodeAfterListAccResult() {
        /**
         * Declared directly on the object, so the static CREATOR field lives on the AnotherAccount
         * class itself.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AnotherAccount> = AnotherAccountCreator()

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AnotherAccount) return false

            return true
        }

        override fun hashCode(): Int {
            // A fixed hash is consistent with equals, because every AnotherAccount is equal to
            // every other.
            return -1942249876
        }

        override fun toString(): String {
            return "AnotherAccount"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a single int as the payload. createFromParcel must read exactly one int back,
            // so later data in the same parcel stays aligned.
            dest.writeInt(1)
        }

        class AnotherAccountCreator : Parcelable.Creator<AnotherAccount> {
            override fun createFromParcel(parcel: Parcel): AnotherAccount {
                // Consumes and discards the int from writeToParcel, then returns the singleton
                // instead of building a new object.
                parcel.readInt()
                return AnotherAccount
            }

            override fun newArray(size: Int): Array<AnotherAccount?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object ResultBundler {
        fun toBundle(res: EnterEmailCodeAfterListAccResult, bundle: Bundle? = null): Bundle {
            // Reuses the caller's bundle when one is given, so its other entries are kept;
            // otherwise starts from an empty one.
            val resBundle = bundle ?: bundleOf()
            // A second call on the same bundle replaces the earlier result, since the key is
            // always the same.
            resBundle.putParcelable(SERIALIZE_KEY, res)
            return resBundle
        }

        /**
         * Returns null when the bundle is null or when nothing is stored under the key.
         */
        fun fromBundle(res: Bundle?): EnterEmailCodeAfterListAccResult? {
            return res?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(SERIALIZE_KEY, EnterEmailCodeAfterListAccResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable(SERIALIZE_KEY)
                }
            }
        }

        /**
         * The only key used by both toBundle and fromBundle, so a result written by one is found
         * by the other.
         */
        private const val SERIALIZE_KEY = "EnterEmailCodeAfterListAccResult_SerializeKey"
    }

}
