/*
 * Defines the fixed set of outcomes the account list can report and how each one travels through
 * an Android Bundle. Every subtype implements Parcelable by hand, so writeToParcel and the
 * matching CREATOR must handle fields in the same order. toBundle stores a result under one fixed
 * key and fromBundle reads it back from that key, so the two must be used as a pair.
 */
package ru.pelraro.authorizationsdk.feature.phone.accountlist.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

/**
 * Результаты работы аккаунт листа.
 */
public sealed class AccountListResult : Parcelable {

    /**
     * Holds a single string, and the CREATOR below rebuilds it from exactly that one string, so
     * adding a field means changing both sides.
     */
    public data class BackClick(
        val type: String,
    ) : AccountListResult(), FeatureMarker {

        @Suppress("DEPRECATION")
        public companion object {
            /**
             * JvmField makes CREATOR a static field on the class, which is where Android looks for
             * it when it unparcels a result.
             */
            @JvmField
            public val CREATOR: Parcelable.Creator<BackClick> =
                object : Parcelable.Creator<BackClick> {
                    override fun createFromParcel(parcel: Parcel) = BackClick(parcel.readString()!!)
                    override fun newArray(size: Int): Array<BackClick?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }
    }

    /**
     * @param login логин аккаунта.
     * @param token токен аккаунта.
     */
    public data class FinishAuth(
        val login: String,
        val token: String,
        val refreshToken: String,
        val expires: Long,
    ) : AccountListResult() {

        @Suppress("DEPRECATION")
        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<FinishAuth> =
                object : Parcelable.Creator<FinishAuth> {
                    // Reads login, token, refreshToken and then expires, the same order
                    // writeToParcel uses. The non-null assertions hold because all three strings
                    // are written from non-nullable properties.
                    override fun createFromParcel(parcel: Parcel) = FinishAuth(
                        login = parcel.readString()!!,
                        token = parcel.readString()!!,
                        refreshToken = parcel.readString()!!,
                        expires = parcel.readLong(),
                    )

                    override fun newArray(size: Int): Array<FinishAuth?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(token)
            dest.writeString(refreshToken)
            dest.writeLong(expires)
        }
    }

    /**
     * Переключиться на облачный логин.
     */
    public data object StartCloudLogin : AccountListResult() {

        /**
         * A singleton still needs a CREATOR. createFromParcel returns the existing object, so
         * equality checks and when branches still match after a round trip.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<StartCloudLogin> =
            object : Parcelable.Creator<StartCloudLogin> {
                override fun createFromParcel(parcel: Parcel): StartCloudLogin {
                    // Consumes the placeholder int written by writeToParcel, so the reads stay
                    // aligned with what was written.
                    parcel.readInt()
                    return StartCloudLogin
                }

                override fun newArray(size: Int): Array<StartCloudLogin?> = arrayOfNulls(size)
            }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a placeholder 1, which createFromParcel reads and discards; the object has no
            // fields of its own.
            dest.writeInt(1)
        }
    }

    /**
     * Переключиться на ввод кода из email со списка аккаунтов.
     */
    public data object SwitchToEmailCode : AccountListResult() {

        @JvmField
        public val CREATOR: Parcelable.Creator<SwitchToEmailCode> =
            object : Parcelable.Creator<SwitchToEmailCode> {
                override fun createFromParcel(parcel: Parcel): SwitchToEmailCode {
                    parcel.readInt()
                    return SwitchToEmailCode
                }

                override fun newArray(size: Int): Array<SwitchToEmailCode?> = arrayOfNulls(size)
            }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    public companion object {
        private const val BUNDLE_KEY: String = "AccountListResult_SerializeKey"

        /**
         * Помещает [AccountListResult] в бандл.
         *
         * @param res результат работы аккаунт листа.
         * @param bundle цель записи результата; если null, создаётся новый.
         *
         * @return [Bundle] с [AccountListResult].
         */
        public fun toBundle(
            res: AccountListResult,
            bundle: Bundle? = null,
        ): Bundle {
            // Reuses the caller's bundle when one is given, so its other entries survive. Any
            // earlier result under BUNDLE_KEY is overwritten, and the same instance is returned.
            val destination = bundle ?: bundleOf()
            destination.putParcelable(BUNDLE_KEY, res)
            return destination
        }

        /**
         * Получить [AccountListResult] из [Bundle].
         *
         * @param res бандл, заполненный через [toBundle].
         *
         * @return [AccountListResult] или null.
         */
        public fun fromBundle(res: Bundle?): AccountListResult? = res?.run {
            // API 33 and later use the typed getParcelable, and older versions fall back to the
            // deprecated untyped call. A null bundle or a missing key gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(BUNDLE_KEY, AccountListResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<AccountListResult>(BUNDLE_KEY)
            }
        }
    }
}
