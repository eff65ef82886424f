/*
 * Carries the login, sid and uuid of a passkey web auth flow across a Parcel and turns a redirect
 * URI into a VkPasskeyWebOAuthResult. parseRedirect checks for a status parameter first and
 * otherwise parses a JSON payload, accepting it only when its uuid matches the stored one.
 */
package com.vk.auth.oauth.passkey

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.vk.core.extensions.optStringOrNull
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.toUserId
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

class PasskeyWebAuthActivityData(
    private val login: String,
    private val sid: String,
    private val uuid: String
) : Parcelable 
{
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasskeyWebAuthActivityData) return false

        if (login != other.login) return false
        if (sid != other.sid) return false
        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = login.hashCode()
        result = 31 * result + sid.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }

    fun parseRedirect(redirectUri: Uri): VkPasskeyWebOAuthResult {
        // A status parameter takes priority: any value, even an empty one, returns Redirect
        // without reading the payload.
        val status = redirectUri.getQueryParameter("status")

        if (status != null) {
            return VkPasskeyWebOAuthResult.Redirect(type = status, login = login, sid = sid)
        }

        // If the payload is missing, or is not valid JSON, the result is Invalid.
        val payload = redirectUri.getQueryParameter("payload")
            ?: return VkPasskeyWebOAuthResult.Invalid

        val payloadJson: JSONObject
        try {
            payloadJson = JSONObject(payload)
        } catch (_: JSONException) {
            return VkPasskeyWebOAuthResult.Invalid
        }

        // Missing string fields are read as empty strings and a missing ttl as 0.
        val responseUuid = payloadJson.optString("uuid")
        val ttlSeconds = payloadJson.optLong("ttl", 0L)
        val token = payloadJson.optString("token")
        val userInfo = payloadJson.optJSONObject("user")
        val oauthInfo = payloadJson.optJSONObject("oauth")
        val oauthCode = oauthInfo?.optString("code") ?: ""

        // Turns the ttl into an absolute expiry in epoch millis: a ttl of 60 read at time T gives
        // T + 60000, and a ttl of zero or below gives -1.
        val expireTime = if (ttlSeconds > 0L) {
            System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(ttlSeconds)
        } else {
            -1L
        }

        val superAppToken = payloadJson.optStringOrNull("super_app_token")

        // A payload from another flow is rejected with Fail instead of Success.
        if (responseUuid != uuid) {
            return VkPasskeyWebOAuthResult.Fail("invalid_uuid")
        }

        // OAuth is set only when the oauth block is present. A missing user gives UserId.DEFAULT
        // and empty names, and avatar and phone are null only when user is absent.
        return VkPasskeyWebOAuthResult.Success(
            token = token,
            uuid = responseUuid,
            expireTime = expireTime,
            userId = userInfo?.optLong("id")?.toUserId() ?: UserId.DEFAULT,
            firstName = userInfo?.optString("first_name").orEmpty(),
            lastName = userInfo?.optString("last_name").orEmpty(),
            avatar = userInfo?.run { optString("avatar") },
            phone = userInfo?.run { optString("phone") },
            oauth = oauthInfo?.run { VkPasskeyWebOAuthResult.Success.OAuth(code = oauthCode) },
            superAppToken = superAppToken
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel.
        dest.writeString(login)
        dest.writeString(sid)
        dest.writeString(uuid)
    }

    override fun toString(): String {
        return "PasskeyWebAuthActivityData(login=$login, sid=$sid, uuid=$uuid)"
    }

    companion object CREATOR : Parcelable.Creator<PasskeyWebAuthActivityData> {
        override fun createFromParcel(parcel: Parcel): PasskeyWebAuthActivityData {
            // The !! relies on writeToParcel having written all three non-null fields.
            val login = parcel.readString()!!
            val sid = parcel.readString()!!
            val uuid = parcel.readString()!!

            return PasskeyWebAuthActivityData(login = login, sid = sid, uuid = uuid)
        }

        override fun newArray(size: Int): Array<PasskeyWebAuthActivityData?> = arrayOfNulls(size)
    }
}
