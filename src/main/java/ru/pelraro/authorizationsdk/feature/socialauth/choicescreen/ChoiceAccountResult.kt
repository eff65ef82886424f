/*
 * Carries the outcomes of an account-choice step as a closed set of Parcelable results and passes
 * one of them through a Bundle under a single fixed key. Each variant writes its fields in a fixed
 * order in writeToParcel, and its CREATOR reads them back in exactly that order. toBundle stores a
 * result and fromBundle reads it back, using the typed getParcelable overload from API 33 and the
 * untyped one below it. Both sides must use the same key string, or the reader gets null.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.choicescreen

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.bundleOf

import ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.presentation.model.ChoiceMode

sealed interface ChoiceAccountResult : Parcelable {

    companion object {
        /**
         * When a bundle is passed, its other entries are kept and only this key is set, replacing
         * any earlier result stored under it; otherwise writing starts from an empty bundle.
         */
        fun toBundle(res: ChoiceAccountResult, bundle: Bundle? = null): Bundle =
            (bundle ?: bundleOf()).apply {
                putParcelable("ChoiceAccountResult_SerializeKey", res)
            }

        /**
         * Returns null when the bundle itself is null or holds nothing under the key.
         */
        fun fromBundle(res: Bundle?): ChoiceAccountResult? =
            res?.let {
                // On API 33 and above the class-typed overload is used; passing the interface
                // class accepts every variant, since each one implements it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(
                        "ChoiceAccountResult_SerializeKey",
                        ChoiceAccountResult::class.java
                    )
                } else {
                    // Below API 33 the untyped overload is used, and its type comes from the
                    // declared return type ChoiceAccountResult?.
                    it.getParcelable("ChoiceAccountResult_SerializeKey")
                }
            }
    }

    /**
     * Carries the same first three fields in the same order as Register, so only the runtime class tells the
     * two apart.
     */
    data class EnterAnotherAccount(
        val bindToken: String,
        val bindType: String,
        val vkAccessToken: String
    ) : ChoiceAccountResult {
        override fun describeContents(): Int = 0

        /**
         * The three fields are all strings, so reordering these writes without reordering the
         * reads would silently swap values rather than fail.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(bindToken)
            writeString(bindType)
            writeString(vkAccessToken)
        }

        @Suppress("ACTUAL_NULLABLE_AS_NON_NULLABLE", "NULLABLE_TYPE_PARAMETER_AGAINST_NOT_NULL_TYPE_PARAMETER")
        companion object CREATOR : Parcelable.Creator<EnterAnotherAccount> {
            /**
             * Each !! throws if a null string comes back, so only parcels written by writeToParcel
             * above are expected here.
             */
            override fun createFromParcel(parcel: Parcel): EnterAnotherAccount = EnterAnotherAccount(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            /**
             * Array elements start as null, which is why the element type is nullable.
             */
            override fun newArray(size: Int): Array<EnterAnotherAccount?> = arrayOfNulls(size)
        }
    }

    data class Login(
        val login: String,
        val accSize: Int,
        val agToken: String,
        val mode: ChoiceMode
    ) : ChoiceAccountResult {
        override fun describeContents(): Int = 0

        /**
         * The ChoiceMode value is stored by its enum name, and accSize sits as an int between two
         * strings; the reads follow the same four-step order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(login)
            writeInt(accSize)
            writeString(agToken)
            writeString(mode.name)
        }

        @Suppress("ACTUAL_NULLABLE_AS_NON_NULLABLE", "NULLABLE_TYPE_PARAMETER_AGAINST_NOT_NULL_TYPE_PARAMETER")
        companion object CREATOR : Parcelable.Creator<Login> {
            override fun createFromParcel(parcel: Parcel): Login = Login(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                ChoiceMode.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<Login?> = arrayOfNulls(size)
        }
    }

    data class Register(
        val bindToken: String,
        val bindType: String,
        val vkAccessToken: String,
        val password: String? = null,
        val login: String? = null,
    ) : ChoiceAccountResult {
        override fun describeContents(): Int = 0

        /**
         * password and login may be null; writeString stores a null and readString returns it, so
         * the last two reads below skip !!.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(bindToken)
            writeString(bindType)
            writeString(vkAccessToken)
            writeString(password)
            writeString(login)
        }

        @Suppress("ACTUAL_NULLABLE_AS_NON_NULLABLE", "NULLABLE_TYPE_PARAMETER_AGAINST_NOT_NULL_TYPE_PARAMETER")
        companion object CREATOR : Parcelable.Creator<Register> {
            override fun createFromParcel(parcel: Parcel): Register = Register(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Register?> = arrayOfNulls(size)
        }

    }

    data class RestoreAccount(
        val email: String
    ) : ChoiceAccountResult {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(email)
        }

        @Suppress("ACTUAL_NULLABLE_AS_NON_NULLABLE", "NULLABLE_TYPE_PARAMETER_AGAINST_NOT_NULL_TYPE_PARAMETER")
        companion object CREATOR : Parcelable.Creator<RestoreAccount> {
            /**
             * A single non-null string is read back.
             */
            override fun createFromParcel(parcel: Parcel): RestoreAccount = RestoreAccount(parcel.readString()!!)

            override fun newArray(size: Int): Array<RestoreAccount?> = arrayOfNulls(size)
        }
    }

    data object BackClick : ChoiceAccountResult {
        override fun describeContents(): Int = 0

        // The object carries no state; a marker int is written and read back.
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(1)
        }

        @Suppress("ACTUAL_NULLABLE_AS_NON_NULLABLE", "NULLABLE_TYPE_PARAMETER_AGAINST_NOT_NULL_TYPE_PARAMETER")
        @JvmField
        val CREATOR: Parcelable.Creator<BackClick> =
        object : Parcelable.Creator<BackClick> {
            override fun createFromParcel(parcel: Parcel): BackClick {
                // Reading the marker advances the parcel past it, and the one existing instance is
                // returned, so identity checks against BackClick still hold after a round trip.
                parcel.readInt()
                return BackClick
            }

            override fun newArray(size: Int): Array<BackClick?> = arrayOfNulls(size)
        }
    }

    data class Error(val message: String) : ChoiceAccountResult {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(message)
        }

        @Suppress("ACTUAL_NULLABLE_AS_NON_NULLABLE", "NULLABLE_TYPE_PARAMETER_AGAINST_NOT_NULL_TYPE_PARAMETER")
        companion object CREATOR : Parcelable.Creator<Error> {
            /**
             * The message is read back as non-null, and !! throws if a null was stored.
             */
            override fun createFromParcel(parcel: Parcel): Error = Error(parcel.readString()!!)

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }
    }
}
