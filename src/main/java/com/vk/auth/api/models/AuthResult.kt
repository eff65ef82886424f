/*
 * Holds the outcome of a login: tokens, user id, webview session values, OAuth flags and contact
 * fields still awaiting confirmation, in an immutable data class that Android can pass between
 * components as a Parcel. writeToParcel writes every constructor field in declaration order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so the two sequences must always
 * be edited together. Two derived flags tell callers whether an email or a phone number still has
 * to be confirmed.
 */
package com.vk.auth.api.models

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.sdk.auth.UtilityTokens
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.AuthPayload
import com.vk.superapp.api.dto.auth.AuthTarget
import com.vk.superapp.api.dto.auth.PersonalData
import com.vk.superapp.api.dto.auth.VkAuthCredentials

/**
 * Only accessToken, secret and uid have no default. createdMs is taken at construction, and copy()
 * passes the existing value along, so a copied result keeps its original timestamp.
 */
data class AuthResult(
    val accessToken: String,
    val secret: String?,
    val uid: UserId,
    val httpsRequired: Boolean = true,
    val expiresIn: Int = 0,
    val trustedHash: String? = null,
    val authCredentials: VkAuthCredentials? = null,

    val webviewAccessToken: String = "",
    val webviewRefreshToken: String = "",
    val webviewExpired: Int = 0,
    val authCookies: ArrayList<String>? = null,
    val webviewRefreshTokenExpired: Int = 0,
    val authPayload: AuthPayload? = null,
    val authTarget: AuthTarget = AuthTarget(),
    val personalData: PersonalData? = null,

    val createdMs: Long = System.currentTimeMillis(),
    val metadata: Bundle? = null,
    val utilityTokens: UtilityTokens = UtilityTokens.CREATOR.b(),
    val phoneToActualize: String? = null,
    val emailToActualize: String? = null,
    val email: String? = null,
    val silentToken: String? = null,
    val silentTokenUuid: String? = null,
    val refreshToken: String? = null,
    val isOAuthLogin: Boolean = false,
    val oauthServiceName: String? = null,
    val login: String? = null,
    val sessionId: String? = null,
    val isExternalOAuth: Boolean = false,
    val oauthToken: String? = null
) : Parcelable {

    /** Callers read the user id under this name. */
    val userId: UserId
        get() = uid

    /**
     * Any non-null value counts here, including an empty string. With emailToActualize = "" and
     * phoneToActualize = "", the email flag is true while the phone flag below is false, because
     * blank phone values are rejected.
     */
    val shouldShowEmailConfirmation: Boolean
        get() = emailToActualize != null

    val shouldShowPhoneConfirmation: Boolean
        get() = !phoneToActualize.isNullOrBlank()

    /**
     * Booleans are stored as 1 or 0 and restored with != 0. Nullable parcelables are written
     * directly, so a null value is stored as null and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(accessToken)
        writeString(secret)
        writeParcelable(uid, 0)
        writeInt(if (httpsRequired) 1 else 0)
        writeInt(expiresIn)
        writeString(trustedHash)
        writeParcelable(authCredentials, 0)
        writeString(webviewAccessToken)
        writeString(webviewRefreshToken)
        writeInt(webviewExpired)
        // The cookie list is stored as a Serializable. On the read side a safe cast turns anything
        // that is not an ArrayList into null instead of throwing.
        writeSerializable(authCookies)
        writeInt(webviewRefreshTokenExpired)
        writeParcelable(authPayload, 0)
        writeParcelable(authTarget, 0)
        writeParcelable(personalData, 0)
        writeLong(createdMs)
        writeParcelable(metadata, 0)
        writeParcelable(utilityTokens, 0)
        writeString(phoneToActualize)
        writeString(emailToActualize)
        writeString(email)
        writeString(silentToken)
        writeString(silentTokenUuid)
        writeString(refreshToken)
        writeInt(if (isOAuthLogin) 1 else 0)
        writeString(oauthServiceName)
        writeString(login)
        writeString(sessionId)
        writeInt(if (isExternalOAuth) 1 else 0)
        writeString(oauthToken)
    }

    /**
     * 0 declares that no special object kinds such as file descriptors are flagged for this
     * parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AuthResult> = object : Parcelable.Creator<AuthResult> {
            override fun createFromParcel(parcel: Parcel): AuthResult {
                // The !! reads on accessToken, uid, webviewAccessToken, webviewRefreshToken and
                // authTarget throw NullPointerException if the parcel holds null in those slots.
                // The writer only stores non-null values there, since their types are non-null.
                // Reading any field out of order shifts every later value and either misassigns it
                // or fails on a type mismatch.
                return AuthResult(
                    accessToken = parcel.readString()!!,
                    secret = parcel.readString(),
                    uid = parcel.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                    httpsRequired = parcel.readInt() != 0,
                    expiresIn = parcel.readInt(),
                    trustedHash = parcel.readString(),
                    authCredentials = parcel.readParcelable(VkAuthCredentials::class.java.classLoader),
                    webviewAccessToken = parcel.readString()!!,
                    webviewRefreshToken = parcel.readString()!!,
                    webviewExpired = parcel.readInt(),
                    authCookies = parcel.readSerializable() as? ArrayList<String>,
                    webviewRefreshTokenExpired = parcel.readInt(),
                    authPayload = parcel.readParcelable(AuthPayload::class.java.classLoader),
                    authTarget = parcel.readParcelable(AuthTarget::class.java.classLoader)!!,
                    personalData = parcel.readParcelable(PersonalData::class.java.classLoader),
                    createdMs = parcel.readLong(),
                    metadata = parcel.readParcelable(Bundle::class.java.classLoader),
                    // Missing tokens fall back to the empty set
                    utilityTokens = parcel.readParcelable(UtilityTokens::class.java.classLoader)
                        ?: UtilityTokens.CREATOR.b(),
                    phoneToActualize = parcel.readString(),
                    emailToActualize = parcel.readString(),
                    email = parcel.readString(),
                    silentToken = parcel.readString(),
                    silentTokenUuid = parcel.readString(),
                    refreshToken = parcel.readString(),
                    isOAuthLogin = parcel.readInt() != 0,
                    oauthServiceName = parcel.readString(),
                    login = parcel.readString(),
                    sessionId = parcel.readString(),
                    isExternalOAuth = parcel.readInt() != 0,
                    oauthToken = parcel.readString()
                )
            }

            // The platform uses this to allocate typed arrays. Every slot starts as null and is
            // filled afterwards.
            override fun newArray(size: Int): Array<AuthResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
