/*
 * Models the outcomes of phone code entry as a sealed family of Parcelable results, so any of them
 * can travel inside a Bundle. Each subclass writes its fields by hand in writeToParcel and reads
 * them back in the same order in its CREATOR, so the two sides must change together. toBundle
 * stores a result under one fixed key, and getEnterPhoneCodeBundle reads it back from that key.
 * The reader uses the class-checked getParcelable on API 33 and above and the deprecated untyped
 * call below that.
 */
package ru.pelraro.authorizationsdk.feature.phone.entercode.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.bundleOf

import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed class EnterPhoneCodeResult : Parcelable {

    companion object Companion {
        /**
         * Both toBundle and getEnterPhoneCodeBundle use this one key, so a bundle holds at most
         * one result at a time.
         */
        private const val SerializeKey = "EnterPhoneCodeResult_SerializeKey"

        /**
         * Writes into the caller's bundle when one is given, or into a new empty one when bundle
         * is null. Putting a second result into the same bundle replaces the first.
         */
        fun toBundle(res: EnterPhoneCodeResult, bundle: Bundle? = null): Bundle {
            return (bundle ?: bundleOf()).apply {
                putParcelable(SerializeKey, res)
            }
        }

        /**
         * Returns null when res is null or nothing is stored under SerializeKey.
         */
        fun getEnterPhoneCodeBundle(res: Bundle?): EnterPhoneCodeResult? {
            return res?.let {
                // TIRAMISU is API 33, the level that added the overload taking the expected class.
                // Older levels only offer the untyped call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(SerializeKey, EnterPhoneCodeResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable(SerializeKey)
                }
            }
        }
    }

    data class SelectAccount(
        val phone: String,
    ) : EnterPhoneCodeResult() {

        /**
         * Returns 0 because no file descriptors are written; every subclass below does the same.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phone)
        }

        companion object CREATOR : Parcelable.Creator<SelectAccount> {
            override fun createFromParcel(source: Parcel): SelectAccount {
                // readString can return null, so !! throws if this parcel position does not hold a
                // non-null string.
                return SelectAccount(source.readString()!!)
            }

            /**
             * Lets the framework allocate typed arrays of this class; every slot starts as null.
             */
            override fun newArray(size: Int): Array<SelectAccount?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class EmailAuth(
        val phone: String,
    ) : EnterPhoneCodeResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phone)
        }

        companion object CREATOR : Parcelable.Creator<EmailAuth> {
            override fun createFromParcel(source: Parcel): EmailAuth {
                return EmailAuth(source.readString()!!)
            }

            override fun newArray(size: Int): Array<EmailAuth?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class CreateCloud(
        val phone: String,
    ) : EnterPhoneCodeResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phone)
        }

        companion object CREATOR : Parcelable.Creator<CreateCloud> {
            override fun createFromParcel(source: Parcel): CreateCloud {
                return CreateCloud(source.readString()!!)
            }

            override fun newArray(size: Int): Array<CreateCloud?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only the two flags, receiveType and countdownSeconds have no default; the four delay values
     * fall back to 0 when omitted.
     */
    data class CodeReceiveTypeDialog(
        val hasSmsInfo: Boolean,
        val smsDelayFrom: Long = 0,
        val smsDelay: Long = 0,
        val hasWaitCallInfo: Boolean,
        val callDelayFrom: Long = 0,
        val callDelay: Long = 0,
        val receiveType: Int,
        val countdownSeconds: Long,
    ) : EnterPhoneCodeResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Booleans are stored as an int, 1 or 0. createFromParcel turns any non-zero int back
            // into true.
            dest.writeInt(if (hasSmsInfo) 1 else 0)
            dest.writeLong(smsDelayFrom)
            dest.writeLong(smsDelay)
            dest.writeInt(if (hasWaitCallInfo) 1 else 0)
            dest.writeLong(callDelayFrom)
            dest.writeLong(callDelay)
            dest.writeInt(receiveType)
            dest.writeLong(countdownSeconds)
        }

        companion object CREATOR : Parcelable.Creator<CodeReceiveTypeDialog> {
            override fun createFromParcel(parcel: Parcel): CodeReceiveTypeDialog {
                // Reads are positional and follow the write order exactly: int, long, long, int,
                // long, long, int, long. Swapping any two on one side shifts every later field.
                // For example, reading a long before the first int would misread hasSmsInfo and
                // all the fields after it.
                return CodeReceiveTypeDialog(
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<CodeReceiveTypeDialog?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Of all the results, this is the only one that also implements FeatureMarker.
     */
    data class BackClick(
        val type: String,
    ) : EnterPhoneCodeResult(), FeatureMarker {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        companion object CREATOR : Parcelable.Creator<BackClick> {
            override fun createFromParcel(source: Parcel): BackClick {
                return BackClick(source.readString()!!)
            }

            override fun newArray(size: Int): Array<BackClick?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AuthSuccess(
        val phone: String,
        val expires: Long,
        val accessToken: String,
        val refreshToken: String,
    ) : EnterPhoneCodeResult() {

        override fun describeContents(): Int = 0

        /**
         * Writes phone, expires, accessToken and refreshToken in this order, and CREATOR must read
         * them back in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(phone)
            parcel.writeLong(expires)
            parcel.writeString(accessToken)
            parcel.writeString(refreshToken)
        }

        companion object CREATOR : Parcelable.Creator<AuthSuccess> {
            override fun createFromParcel(parcel: Parcel): AuthSuccess {
                // Named arguments are evaluated in the order they are written, so the reads still
                // match the write order. A null string at any of the three string positions throws
                // through !!.
                return AuthSuccess(
                    phone = parcel.readString()!!,
                    expires = parcel.readLong(),
                    accessToken = parcel.readString()!!,
                    refreshToken = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<AuthSuccess?> {
                return arrayOfNulls(size)
            }
        }
    }
}
