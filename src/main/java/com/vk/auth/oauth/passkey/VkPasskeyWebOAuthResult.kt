/*
 * Models the outcome of the passkey web-auth flow as four Parcelable cases and turns each one into
 * an OAuthResult. A result travels inside an Intent: toIntent() stores it under one extra key, and
 * fromIntent() reads it back, falling back to Invalid when the extra is absent. The receiver then
 * calls handle(), which may invoke onResult and returns whether the case counts as handled;
 * Invalid returns false without calling back. Each case writes its own Parcelable, so
 * writeToParcel and the matching CREATOR must handle fields in the same order.
 */
package com.vk.auth.oauth.passkey

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.main.AuthLib
import com.vk.auth.main.isWhiteLabelFlow
import com.vk.auth.oauth.OAuthResult
import com.vk.dto.common.id.UserId
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.api.core.CoreDispatchers
import g8.ResourceIds

sealed class VkPasskeyWebOAuthResult : Parcelable {
    /**
     * Returns true when the result was consumed. Invalid and cancel-like redirects return false,
     * while Success and Fail always return true after calling onResult once.
     */
    abstract fun handle(onResult: (OAuthResult) -> Unit, context: Context): Boolean

    object Invalid : VkPasskeyWebOAuthResult() {
        override fun handle(onResult: (OAuthResult) -> Unit, context: Context): Boolean {
            return false
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The int carries no data; createFromParcel reads and discards it, which keeps the
            // read position matched with this write.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Invalid> = object : Parcelable.Creator<Invalid> {
            override fun createFromParcel(parcel: Parcel): Invalid {
                parcel.readInt()
                return Invalid
            }

            override fun newArray(size: Int): Array<Invalid?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Redirect(
        val type: String,
        val login: String,
        val sid: String
    ) : VkPasskeyWebOAuthResult() {
        override fun handle(onResult: (OAuthResult) -> Unit, context: Context): Boolean {
            // The raw type, login and sid strings are mapped to a RedirectStatus. onResult is
            // invoked for every status, including Cancel, before the return value is decided.
            val status = OAuthResult.HandleRedirect.RedirectStatus.create(type, login, sid)
            onResult.invoke(OAuthResult.HandleRedirect(status))

            // Any exception while reading the auth config, or a null extras object, counts as not
            // white-label.
            val whiteLabel = runCatching { AuthLib.config().authModel().authExtras()?.isWhiteLabelFlow() }.getOrNull() == true
            // In the white-label flow only a cancel is left unhandled
            return if (whiteLabel) {
                status != OAuthResult.HandleRedirect.RedirectStatus.Cancel
            } else {
                // Outside the white-label flow, an AnotherAccount status also returns false
                // alongside Cancel; every other status returns true.
                status != OAuthResult.HandleRedirect.RedirectStatus.Cancel &&
                    status !is OAuthResult.HandleRedirect.RedirectStatus.AnotherAccount
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            dest.writeString(login)
            dest.writeString(sid)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Redirect> = object : Parcelable.Creator<Redirect> {
                override fun createFromParcel(parcel: Parcel): Redirect {
                    return Redirect(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Redirect?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Success(
        val token: String,
        val uuid: String,
        val expireTime: Long,
        val userId: UserId,
        val firstName: String,
        val lastName: String,
        val avatar: String?,
        val phone: String?,
        val oauth: OAuth?,
        val superAppToken: String?
    ) : VkPasskeyWebOAuthResult() {
        override fun handle(onResult: (OAuthResult) -> Unit, context: Context): Boolean {
            onResult.invoke(
                if (oauth != null) {
                    OAuthResult.Code(
                        oauth.code,
                        null,
                        CoreDispatchers.getAppId().toString(),
                        PasskeyRedirectUriProvider.getRedirectUri()
                    )
                } else {
                    // The single avatar URL fills all three avatar slots of JalsaVelInfo.
                    val info = JalsaVelInfo(
                        userId,
                        uuid,
                        token,
                        expireTime,
                        firstName,
                        avatar,
                        avatar,
                        avatar,
                        lastName,
                        phone,
                        null
                    )
                    // Without a code, the token, the profile fields and superAppToken are passed
                    // on directly.
                    OAuthResult.JalsaVelResult(
                        info,
                        superAppToken
                    )
                }
            )

            return true
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(token)
            dest.writeString(uuid)
            dest.writeLong(expireTime)
            // userId is written as a nested Parcelable and is read back with this class's class
            // loader.
            dest.writeParcelable(userId, flags)
            dest.writeString(firstName)
            dest.writeString(lastName)
            dest.writeString(avatar)
            dest.writeString(phone)
            // A 0/1 flag comes before the optional OAuth so that createFromParcel knows whether to
            // read a nested OAuth. The flag is read at the same position, between phone and
            // superAppToken.
            if (oauth == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                oauth.writeToParcel(dest, flags)
            }
            dest.writeString(superAppToken)
        }

        data class OAuth(val code: String) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(code)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OAuth> = object : Parcelable.Creator<OAuth> {
                    override fun createFromParcel(parcel: Parcel): OAuth {
                        return OAuth(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<OAuth?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
                override fun createFromParcel(parcel: Parcel): Success {
                    return Success(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readParcelable(Success::class.java.classLoader)!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else OAuth.CREATOR.createFromParcel(parcel),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Success?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Fail(val error: String) : VkPasskeyWebOAuthResult() {
        override fun handle(onResult: (OAuthResult) -> Unit, context: Context): Boolean {
            // The error string itself is not forwarded; the failure carries the localized message
            // from the string resource.
            onResult.invoke(
                OAuthResult.Failure(context.getString(ResourceIds.pm_sdk_auth_error))
            )

            return true
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(error)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fail> = object : Parcelable.Creator<Fail> {
                override fun createFromParcel(parcel: Parcel): Fail {
                    return Fail(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Fail?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    fun toIntent(): Intent {
        return Intent().putExtra(KEY_PASSKEY_OAUTH_RESULT, this)
    }

    companion object {
        fun fromIntent(intent: Intent): VkPasskeyWebOAuthResult {
            // From API 33 the overload that takes an explicit class is used; earlier versions only
            // have the generic one.
            val parcel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    KEY_PASSKEY_OAUTH_RESULT,
                    VkPasskeyWebOAuthResult::class.java
                )
            } else {
                intent.getParcelableExtra<VkPasskeyWebOAuthResult>(KEY_PASSKEY_OAUTH_RESULT)
            }

            // A missing extra yields Invalid rather than null, so handle() can always be called
            // and then simply returns false.
            return parcel ?: Invalid
        }

        private const val KEY_PASSKEY_OAUTH_RESULT = "KEY_PASSKEY_OAUTH_RESULT"
    }
}
