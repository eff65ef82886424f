/*
 * A two-outcome dialog result, Sms or Cancel, where both outcomes are singletons. Each writes a
 * single int marker, and its CREATOR reads that int back before returning the same object, so a
 * restored result is identical to the one sent. The companion stores a result in a Bundle under
 * its own key and reads it back, using the API 33 typed getParcelable or the deprecated untyped
 * call on older devices.
 */
package ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed class CodeReceiveTypeFromEmailDialogResult : Parcelable {
    data object Sms : CodeReceiveTypeFromEmailDialogResult(), FeatureMarker {
        /**
         * Both variants write the same int, so this value doesn't tell them apart; the CREATOR is
         * chosen from the class name the Bundle writes alongside the parcelable.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Sms> {
            override fun createFromParcel(parcel: Parcel): Sms {
                parcel.readInt()
                return Sms
            }

            override fun newArray(size: Int): Array<Sms?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Cancel : CodeReceiveTypeFromEmailDialogResult(), FeatureMarker {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Cancel> {
            override fun createFromParcel(parcel: Parcel): Cancel {
                parcel.readInt()
                return Cancel
            }

            override fun newArray(size: Int): Array<Cancel?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * The key differs from the one CodeReceiveTypeDialogResult uses, so both kinds of result
         * can sit in one Bundle without overwriting each other.
         */
        fun CodeReceiveTypeFromEmailDialogResult.toBundle() = bundleOf(
            "CodeReceiveTypeFromEmailDialogResult_SerializeKey" to this
        )
        /**
         * Returns null for a null Bundle or when the key is absent.
         */
        fun Bundle?.toCodeReceiveTypeFromEmailDialogResult(): CodeReceiveTypeFromEmailDialogResult? =
            this?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("CodeReceiveTypeFromEmailDialogResult_SerializeKey", CodeReceiveTypeFromEmailDialogResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<CodeReceiveTypeFromEmailDialogResult>("CodeReceiveTypeFromEmailDialogResult_SerializeKey")
                }
            }
    }
}
