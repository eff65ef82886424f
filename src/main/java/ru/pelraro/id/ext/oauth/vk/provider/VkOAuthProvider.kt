/*
 * Connects VK sign-in to the OAuthProvider flow. Construction calls VK.q, login starts VK with the
 * offline scope, and activity results go to VK.w through a VkAuthCallback that wraps the caller's
 * callback. With the VK token in hand, createCodeRequest builds a request whose response Location
 * header must carry a code query parameter.
 */
package ru.pelraro.id.ext.oauth.vk.provider

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKScope
import com.vk.api.sdk.m_2
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.oauth.provider.CodeRequest
import ru.pelraro.id.oauth.provider.OAuthProvider
import ru.pelraro.id.oauth.provider.OAuthProvider.OAuthCallback
import vkconfig.R

/**
 * The VK client id is read from an integer resource.
 */
internal class VkOAuthProvider(application: Application, private val clientId: String) :
    OAuthProvider(application) {
    companion object {
        fun setApiHost(host: String) {
            m_2.a.b(host)
        }
    }

    init {
        VK.q(application)
    }

    override suspend fun createCodeRequest(code: String, expiresIn: Long): CodeRequest {
        // Two client ids go out: o2client from the constructor and client_id from the resource.
        // Expires is sent as a decimal string.
        val map = mapOf(
            "o2client" to clientId,
            "client_id" to application.resources.getInteger(R.integer.vk_client_id).toString(),
            "access_token" to code,
            "scope" to "email",
            "expires" to expiresIn.toString()
        )
        // Two path segments are appended to baseUrl, so the path ends in cgi-bin/oauth2_vk_token.
        val url = baseUrl.buildUpon().appendPath("cgi-bin")
            .appendPath("oauth2_vk_token").build().toString()
        return CodeRequest(url, map) {
            // A redirect without a code parameter throws, with the Location value in the message.
            val location = it.header("Location")
            val uri = Uri.parse(location)
            uri.getQueryParameter("code")
                ?: throw IllegalStateException("code == null \n $location")
        }
    }

    override fun getAuthType(): MailIdAuthType {
        return MailIdAuthType.VK
    }

    override fun clearSession(): Boolean {
        VK.t()
        // Reports true whatever VK.t does.
        return true
    }

    override fun login(activity: Activity, loginHint: String?) {
        VK.s(activity, setOf(VKScope.OFFLINE))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callBack: OAuthCallback
    ): Boolean {
        return VK.w(requestCode, resultCode, data, VkAuthCallback(callBack, this))
    }
}
