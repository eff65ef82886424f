package ru.pelraro.authorizationsdk.feature.authactivity.screens

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordResult
import ru.pelraro.authorizationsdk.feature.registration.domain.model.KnownFieldsValues
import ru.pelraro.authorizationsdk.feature.registration.presentation.RegistrationMainResult
import ru.pelraro.authorizationsdk.feature.restorepassword.presentation.RestorePasswordResult
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.RestoreVkResult

sealed class Screen<R> : Parcelable {

    /**
     * As a data class, equals and hashCode here cover only the constructor parameters. typeId and
     * isDismissible are declared in the class body, so they are not part of them.
     */
    data class Password(
        val email: String,
        val serviceType: String,
        val password: String,
        val isSupportRestore: Boolean,
        val startAuthImmediate: Boolean = false,
        override val isReplace: Boolean = false,
        override var result: PasswordResult? = null
    ) : Screen<PasswordResult>() {
        override val isDismissible = true

        /**
         * The id strings differ only by case or by length. For example, "R" here is
         * RegistrationMain's id, while "r" belongs to RestorePassword. Any comparison of ids must
         * therefore be case-sensitive.
         */
        private val typeId = "P"
        override val id: String
            get() = typeId

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(serviceType)
            dest.writeString(password)
            dest.writeInt(if (isSupportRestore) 1 else 0)
            dest.writeInt(if (startAuthImmediate) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            // result is nullable and is written with its class name, so a null result round-trips
            // as null. The reader needs a class loader that can see the result class.
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Password> = object : Parcelable.Creator<Password> {
                // The three strings are read with !!, so a parcel whose email, serviceType or
                // password slot holds null throws here. The constructor takes these as non-null,
                // so writing them never puts a null in those slots.
                override fun createFromParcel(parcel: Parcel): Password = Password(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable(Password::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<Password?> =
                    arrayOfNulls(size)
            }
        }
    }

    class RegistrationMain @JvmOverloads constructor(
        val isSocialRegPlateEnabled: Boolean = false,
        val isSocialDoreg: Boolean = false,
        val knownFields: KnownFieldsValues? = null,
        val signupToken: String? = null,
        val afterSocialLogin: Boolean = false,
        val socialBindType: String? = null,
        val openedFrom: String? = null,
        val vkAccessToken: String?,
        override val isReplace: Boolean = false,
        override var result: RegistrationMainResult? = null
    ) : Screen<RegistrationMainResult>() {
        override val isDismissible = true

        private val typeId = "R"
        override val id: String
            get() = typeId

        /**
         * This is a plain class rather than a data class, so equals, hashCode and toString are
         * written out by hand. They must be updated together whenever a constructor property is
         * added.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RegistrationMain) return false

            if (isSocialRegPlateEnabled != other.isSocialRegPlateEnabled) return false
            if (isSocialDoreg != other.isSocialDoreg) return false
            if (knownFields != other.knownFields) return false
            if (signupToken != other.signupToken) return false
            if (afterSocialLogin != other.afterSocialLogin) return false
            if (socialBindType != other.socialBindType) return false
            if (openedFrom != other.openedFrom) return false
            if (vkAccessToken != other.vkAccessToken) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        /**
         * This is the usual 31-multiplier hash over the same fields equals compares, in the same
         * order, so equal instances always get equal hashes.
         */
        override fun hashCode(): Int {
            var result1 = isSocialRegPlateEnabled.hashCode()
            result1 = 31 * result1 + isSocialDoreg.hashCode()
            result1 = 31 * result1 + (knownFields?.hashCode() ?: 0)
            result1 = 31 * result1 + (signupToken?.hashCode() ?: 0)
            result1 = 31 * result1 + afterSocialLogin.hashCode()
            result1 = 31 * result1 + (socialBindType?.hashCode() ?: 0)
            result1 = 31 * result1 + (openedFrom?.hashCode() ?: 0)
            result1 = 31 * result1 + (vkAccessToken?.hashCode() ?: 0)
            result1 = 31 * result1 + isReplace.hashCode()
            // The accumulator is named result1 so it does not shadow the result property.
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String =
            "RegistrationMain(isSocialRegPlateEnabled=$isSocialRegPlateEnabled, isSocialDoreg=$isSocialDoreg, knownFields=$knownFields, signupToken=$signupToken, afterSocialLogin=$afterSocialLogin, socialBindType=$socialBindType, openedFrom=$openedFrom, vkAccessToken=$vkAccessToken, isReplace=$isReplace, result=$result)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isSocialRegPlateEnabled) 1 else 0)
            dest.writeInt(if (isSocialDoreg) 1 else 0)
            // The 1 or 0 marker lets the reader tell a null knownFields from a present one. The
            // value is written inline through its own writeToParcel rather than through
            // writeParcelable, so the creator has to be called directly on read.
            knownFields?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
            dest.writeString(signupToken)
            dest.writeInt(if (afterSocialLogin) 1 else 0)
            dest.writeString(socialBindType)
            dest.writeString(openedFrom)
            dest.writeString(vkAccessToken)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RegistrationMain> =
                object : Parcelable.Creator<RegistrationMain> {
                    // Fields are read back in exactly the order writeToParcel wrote them, one read
                    // per write. Adding, removing or reordering a field on only one side shifts
                    // every later read onto the wrong value.
                    override fun createFromParcel(parcel: Parcel): RegistrationMain = RegistrationMain(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt().let {
                            if (it == 0) null
                            else KnownFieldsValues.CREATOR.createFromParcel(parcel)
                        },
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readParcelable(RegistrationMain::class.java.classLoader)
                    )

                    override fun newArray(size: Int): Array<RegistrationMain?> =
                        arrayOfNulls(size)
                }
        }
    }
    class RestorePassword @JvmOverloads constructor(
        val email: String,
        val isRestoreVkidEnabled: Boolean = false,
        val isRebind: Boolean = false,
        override val isReplace: Boolean = false,
        override var result: RestorePasswordResult? = null
    ) : Screen<RestorePasswordResult>() {

        /**
         * started is not written to the parcel, so a restored instance always comes back with
         * started set to false.
         */
        override var started: Boolean = false
        /**
         * This screen counts as dismissible only after started is set. Before that point, and
         * after any parcel round trip, it is not dismissible.
         */
        override val isDismissible: Boolean
            get() = started

        private val typeId = "r"
        override val id: String
            get() = typeId

        /**
         * equals, hashCode and toString cover only the constructor properties. Two instances that
         * differ only in started compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RestorePassword) return false

            if (email != other.email) return false
            if (isRestoreVkidEnabled != other.isRestoreVkidEnabled) return false
            if (isRebind != other.isRebind) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = email.hashCode()
            result1 = 31 * result1 + isRestoreVkidEnabled.hashCode()
            result1 = 31 * result1 + isRebind.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String =
            "RestorePassword(email=$email, isRestoreVkidEnabled=$isRestoreVkidEnabled, isRebind=$isRebind, isReplace=$isReplace, result=$result)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RestorePassword> = object : Parcelable.Creator<RestorePassword> {
                // Reads come in the same order as writeToParcel below: email, the three flags,
                // then result. A null email fails at the !!.
                override fun createFromParcel(parcel: Parcel): RestorePassword = RestorePassword(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readParcelable(RestorePassword::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<RestorePassword?> =
                    arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeInt(if (isRestoreVkidEnabled) 1 else 0)
            dest.writeInt(if (isRebind) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    class RestoreVkId @JvmOverloads constructor(
        val email: String?,
        val source: String,
        override val isReplace: Boolean = false,
        override var result: RestoreVkResult? = null
    ) : Screen<RestoreVkResult>() {

        override var started: Boolean = false
        override val isDismissible: Boolean
            get() = started

        private val typeId = "rv"
        override val id: String
            get() = typeId

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RestoreVkId) return false

            if (email != other.email) return false
            if (source != other.source) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = email?.hashCode() ?: 0
            result1 = 31 * result1 + source.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String =
            "RestoreVkId(email=$email, source=$source, isReplace=$isReplace, result=$result)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RestoreVkId> = object : Parcelable.Creator<RestoreVkId> {
                // email may be null and is read without !!. source is non-null, so a null in its
                // slot fails at the !!.
                override fun createFromParcel(parcel: Parcel): RestoreVkId = RestoreVkId(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readParcelable(RestoreVkId::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<RestoreVkId?> =
                    arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(source)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

}
