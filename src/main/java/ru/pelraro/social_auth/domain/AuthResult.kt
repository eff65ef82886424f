/*
 * Models the outcomes of an authentication step as a sealed set of six Parcelable data classes, so
 * any result can be put into an Android Bundle or Intent. Each class writes its fields in
 * writeToParcel and reads them back in a secondary Parcel constructor. Its CREATOR companion calls
 * that constructor when the framework rebuilds the object. Because the interface is sealed, a when
 * over AuthResult can cover every variant without an else branch. GoToLogin and GoToSignup also
 * implement BindInfo, so callers that only need bindToken and bindType can treat them the same
 * way.
 */
package ru.pelraro.social_auth.domain

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.credentialsexchanger.data.entity.JaldeVanSource

sealed interface AuthResult : Parcelable {
    data class LoginResult(
        val email: String,
        val authUrl: String,
        val socialBindType: String,
        val source: JaldeVanSource,
        val isResetSoftVKIDBind: Boolean,
    ) : AuthResult {
        /**
         * Reads must follow the write order in writeToParcel exactly, or fields get swapped
         * values. Any !! throws NullPointerException if a null string was written for that field.
         */
        constructor(parcel: Parcel) : this(
            email = parcel.readString()!!,
            authUrl = parcel.readString()!!,
            socialBindType = parcel.readString()!!,
            source = parcel.readParcelable(LoginResult::class.java.classLoader)!!,
            isResetSoftVKIDBind = parcel.readInt() != 0
        )

        /**
         * Zero means the parcel carries no file descriptors; the same holds for every variant
         * here.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(authUrl)
            dest.writeString(socialBindType)
            dest.writeParcelable(source, flags)
            // Parcel has no boolean writer here, so true becomes 1 and false 0. The constructor
            // maps any nonzero int back to true.
            dest.writeInt(if (isResetSoftVKIDBind) 1 else 0)
        }

        /**
         * Android locates a Parcelable's factory by the static field name CREATOR, which a
         * companion object with this name provides.
         */
        companion object CREATOR : Parcelable.Creator<LoginResult> {

        override fun createFromParcel(parcel: Parcel): LoginResult = LoginResult(parcel)

        override fun newArray(size: Int): Array<LoginResult?> = arrayOfNulls(size)

        }
    }

    data class OAuthResult(
        val vkToken: String,
        val refreshToken: String,
        val accessToken: String,
        val accessTokenExpiresInSec: Long
    ) : AuthResult {
        /**
         * Reads three strings and then one long, matching the writes in writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            vkToken = parcel.readString()!!,
            refreshToken = parcel.readString()!!,
            accessToken = parcel.readString()!!,
            accessTokenExpiresInSec = parcel.readLong()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(vkToken)
            dest.writeString(refreshToken)
            dest.writeString(accessToken)
            // The expiry is written as a raw long with no conversion, so the reader gets back the
            // same number of seconds.
            dest.writeLong(accessTokenExpiresInSec)
        }

        companion object CREATOR : Parcelable.Creator<OAuthResult> {
            override fun createFromParcel(parcel: Parcel): OAuthResult {
                return OAuthResult(parcel)
            }

            override fun newArray(size: Int): Array<OAuthResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only the overridden bindToken and bindType are exposed through BindInfo; vkAccessToken stays
     * specific to this variant.
     */
    data class GoToLogin(
        override val bindToken: String,
        override val bindType: String,
        val vkAccessToken: String,
        ) : AuthResult, BindInfo {
        constructor(parcel: Parcel) : this(
            bindToken = parcel.readString()!!,
            bindType = parcel.readString()!!,
            vkAccessToken = parcel.readString()!!,
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bindToken)
            dest.writeString(bindType)
            dest.writeString(vkAccessToken)
        }

        companion object CREATOR : Parcelable.Creator<GoToLogin> {
            override fun createFromParcel(parcel: Parcel): GoToLogin {
                return GoToLogin(parcel)
            }

            override fun newArray(size: Int): Array<GoToLogin?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has fields with the same names as BindInfo but does not implement it, so a BindInfo check
     * will not match this variant.
     */
    data class GoToSecondStep(
        val bindToken: String? = null,
        val bindType: String? = null,
        val password: String? = null,
        ): AuthResult {
        /**
         * All fields may be null. readString returns null exactly when null was written, so no !!
         * is used.
         */
        constructor(parcel: Parcel) : this(
            bindToken = parcel.readString(),
            bindType = parcel.readString(),
            password = parcel.readString(),
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * writeString accepts null, which is what lets every field of this class stay optional.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bindToken)
            dest.writeString(bindType)
            dest.writeString(password)
        }

        companion object CREATOR : Parcelable.Creator<GoToSecondStep> {
            override fun createFromParcel(parcel: Parcel): GoToSecondStep {
                return GoToSecondStep(parcel)
            }

            override fun newArray(size: Int): Array<GoToSecondStep?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The default for vkAccessToken lets callers leave it out, but the value is still written and
     * read like the other fields.
     */
    data class GoToSignup(
        override val bindToken: String,
        override val bindType: String,
        val vkAccessToken: String = "",
    ) : AuthResult, BindInfo {
        /**
         * Field order here must stay bindToken, bindType, vkAccessToken to match writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            bindToken = parcel.readString()!!,
            bindType = parcel.readString()!!,
            vkAccessToken = parcel.readString()!!,
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bindToken)
            dest.writeString(bindType)
            dest.writeString(vkAccessToken)
        }

        companion object CREATOR : Parcelable.Creator<GoToSignup> {
            override fun createFromParcel(parcel: Parcel): GoToSignup {
                return GoToSignup(parcel)
            }

            override fun newArray(size: Int): Array<GoToSignup?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class GoToUnblockUser(
        val failUrl: String
    ) : AuthResult {
        /**
         * Throws NullPointerException if a null failUrl was written, because the field is
         * non-null.
         */
        constructor(parcel: Parcel) : this(
            failUrl = parcel.readString()!!
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(failUrl)
        }

        companion object CREATOR : Parcelable.Creator<GoToUnblockUser> {
            override fun createFromParcel(parcel: Parcel): GoToUnblockUser {
                return GoToUnblockUser(parcel)
            }

            override fun newArray(size: Int): Array<GoToUnblockUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
