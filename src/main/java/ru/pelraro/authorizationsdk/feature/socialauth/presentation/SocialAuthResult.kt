/*
 * Defines the closed set of outcomes the social-auth screen can report, each carried through
 * Android Bundles as a Parcelable. Every subtype writes its own fields to a Parcel by hand, and
 * its CREATOR reads them back in the same order, so writeToParcel and createFromParcel must always
 * change together. The companion stores any result under one fixed key with putToBundle, and
 * getFromBundle reads it back under that key, choosing the typed or untyped getter by API level.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.registration.domain.signupdata.SignupDataResult
import ru.pelraro.social_auth.domain.AuthResult
import ru.pelraro.social_auth.domain.SocialAuthEvent
import ru.pelraro.social_auth.domain.SocialAuthType

/**
 * Being sealed, a when over SocialAuthResult can cover every subtype without an else branch.
 */
sealed interface SocialAuthResult : Parcelable {

    data class Close(
        private val isAutoLogin: Boolean,
        private val isFromReg: Boolean = false
    ) : SocialAuthResult {

        fun isFromReg() = isFromReg

        /**
         * Booleans go out as ints, 1 for true and 0 for false, and the reader treats any nonzero
         * as true, so Close(true, false) writes 1 then 0 and reads back equal.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isAutoLogin) 1 else 0)
            parcel.writeInt(if (isFromReg) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android's
         * Parcelable machinery looks up on the class.
         */
        companion object CREATOR : Parcelable.Creator<Close>{
            override fun createFromParcel(parcel: Parcel): Close {
                // Kotlin evaluates arguments left to right, so the first readInt fills isAutoLogin
                // and the second fills isFromReg, matching the write order.
                return Close(parcel.readInt() != 0, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Close?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * errorCode defaults to -1 and errorType to UNKNOWN when the caller gives none, while errorMsg
     * may be null.
     */
    data class Error(
        private val errorCode: Int = -1,
        private val errorMsg: String?,
        private val errorType: SocialAuthEvent.ErrorType = SocialAuthEvent.ErrorType.UNKNOWN
    ) : SocialAuthResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(errorCode)
            parcel.writeString(errorMsg)
            // The enum travels by its constant name so createFromParcel can restore it with
            // valueOf, and a name that matches no constant makes valueOf throw
            // IllegalArgumentException.
            parcel.writeString(errorType.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                return Error(
                    parcel.readInt(),
                    parcel.readString(),
                    SocialAuthEvent.ErrorType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Result(
        val value: AuthResult,
        val authType: SocialAuthType
    ) : SocialAuthResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeParcelable records each value's class, so readParcelable can rebuild the right
            // concrete AuthResult subtype.
            parcel.writeParcelable(value, flags)
            parcel.writeParcelable(authType, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // Result's own class loader is passed so the AuthResult and SocialAuthType classes
                // can be resolved, and a null read fails at the !! with a NullPointerException.
                return Result(
                    parcel.readParcelable<AuthResult>(Result::class.java.classLoader)!!,
                    parcel.readParcelable<SocialAuthType>(Result::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SendRegEvent(val value: AuthResult.GoToSignup) : SocialAuthResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(value, flags)
        }

        override fun describeContents(): Int {
            return 0;
        }

        companion object CREATOR : Parcelable.Creator<SendRegEvent> {
            override fun createFromParcel(parcel: Parcel): SendRegEvent {
                // As in Result, the wrapped GoToSignup is read with this class's loader and must
                // not be null.
                return SendRegEvent(parcel.readParcelable<AuthResult.GoToSignup>(SendRegEvent::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<SendRegEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class StartSocialRegistration(
        private val signupDataResult: SignupDataResult.Success,
        private val socialBindType: String,
        private val vkAccessToken: String,
    ) : SocialAuthResult {

        fun getSignupDataResult() = signupDataResult
        fun getSocialBindType() = socialBindType
        fun getVkAccessToken() = vkAccessToken

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Success is written inline through its own writeToParcel rather than writeParcelable,
            // so no class name precedes it, and the reader must call Success.CREATOR directly at
            // this same position before the two strings.
            signupDataResult.writeToParcel(parcel, flags)
            parcel.writeString(socialBindType)
            parcel.writeString(vkAccessToken)
        }

        override fun describeContents(): Int {
            return 0;
        }

        companion object CREATOR : Parcelable.Creator<StartSocialRegistration> {
            override fun createFromParcel(parcel: Parcel): StartSocialRegistration {
                // Success.CREATOR consumes exactly what Success.writeToParcel wrote, which leaves
                // the parcel at socialBindType and then vkAccessToken.
                return StartSocialRegistration(
                    SignupDataResult.Success.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<StartSocialRegistration?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class NewRestoreLogic(
        private val email: String,
        private val source: String,
    ) : SocialAuthResult {

        fun getEmail() = email
        fun getSource() = source

        /**
         * Both strings are non-null and are read back with !!, so the order email then source must
         * match on both sides.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
            parcel.writeString(source)
        }

        override fun describeContents(): Int {
            return 0;
        }

        companion object CREATOR : Parcelable.Creator<NewRestoreLogic> {
            override fun createFromParcel(parcel: Parcel): NewRestoreLogic {
                return NewRestoreLogic(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<NewRestoreLogic?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object StartDefaultRegistration : SocialAuthResult {

        /**
         * No state needs saving, but one int is written and createFromParcel reads and discards
         * it, so the two sides must change together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0;
        }

        @JvmField
        val CREATOR: Parcelable.Creator<StartDefaultRegistration> = object : Parcelable.Creator<StartDefaultRegistration> {
            override fun createFromParcel(parcel: Parcel): StartDefaultRegistration {
                parcel.readInt()
                // The singleton is returned, so === checks and when branches keep working after
                // unparceling.
                return StartDefaultRegistration
            }

            override fun newArray(size: Int): Array<StartDefaultRegistration?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object PasswordChanged : SocialAuthResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Parceled like StartDefaultRegistration: one int written here and discarded on read,
            // then the singleton returned.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0;
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PasswordChanged> = object : Parcelable.Creator<PasswordChanged> {
            override fun createFromParcel(parcel: Parcel): PasswordChanged {
                parcel.readInt()
                return PasswordChanged
            }

            override fun newArray(size: Int): Array<PasswordChanged?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class OpenMailRestore(
        private val emailForRestore: String?,
        private val isRebind: Boolean,
    ): SocialAuthResult {

        fun getEmailForRestore() = emailForRestore
        fun isRebind() = isRebind

        /**
         * emailForRestore may be null, which writeString and readString carry through, and
         * isRebind uses the same 1/0 int encoding as Close.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(emailForRestore)
            parcel.writeInt(if(isRebind) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0;
        }

        companion object CREATOR : Parcelable.Creator<OpenMailRestore> {
            override fun createFromParcel(parcel: Parcel): OpenMailRestore {
                return OpenMailRestore(parcel.readString(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<OpenMailRestore?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object NotAuthorizedErrorDuringPasswordChange : SocialAuthResult {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Same single-int scheme as the other data objects.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0;
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NotAuthorizedErrorDuringPasswordChange> =
            object : Parcelable.Creator<NotAuthorizedErrorDuringPasswordChange> {
                override fun createFromParcel(parcel: Parcel): NotAuthorizedErrorDuringPasswordChange {
                    parcel.readInt()
                    return NotAuthorizedErrorDuringPasswordChange
                }

                override fun newArray(size: Int): Array<NotAuthorizedErrorDuringPasswordChange?> {
                    return arrayOfNulls(size)
                }
            }
    }

    companion object {

        // Stores the result in the given bundle, or in a new one when none is given
        fun putToBundle(res: SocialAuthResult, bundle: Bundle? = null): Bundle {
            // A given bundle keeps its other entries and is returned as the same instance.
            val target = bundle ?: bundleOf()
            // This key must match the one read in getFromBundle, and putting again replaces any
            // earlier result in the bundle.
            target.putParcelable("SocialAuthResult_SerializeKey", res)
            return target
        }

        /**
         * Returns null for a null bundle and, as Bundle.getParcelable does, when the key is
         * absent.
         */
        fun getFromBundle(res: Bundle?): SocialAuthResult? {
            if (res == null) {
                return null
            }
            // The typed getter is only available from API 33
            @Suppress("DEPRECATION")
            return if (Build.VERSION.SDK_INT >= 33) {
                // The typed getter also returns null when the stored value is not a
                // SocialAuthResult.
                res.getParcelable("SocialAuthResult_SerializeKey", SocialAuthResult::class.java)
            } else {
                res.getParcelable<SocialAuthResult>("SocialAuthResult_SerializeKey")
            }
        }
    }
}
