/*
 * Turns VK login outcomes into calls on the generic OAuthCallback and tags each success with the
 * owning provider's auth type.
 */
package ru.pelraro.id.ext.oauth.vk.provider

import com.vk.api.sdk.exceptions.VKAuthException
import ru.pelraro.id.oauth.provider.OAuthProvider.OAuthCallback
import ru.pelraro.id.oauth.provider.OAuthResult
import model.AccessToken
import vkauth.AuthCallback

class VkAuthCallback internal constructor(
    private val callBack: OAuthCallback,
    private val provider: VkOAuthProvider
) : AuthCallback {
    override fun onAuthError(authException: VKAuthException) {
        // A true c() reports a cancel; any other failure becomes an IllegalStateException carrying
        // b() and a() in its message.
        if (authException.c()) {
            callBack.onCancel()
        } else {
            callBack.onError(
                IllegalStateException(
                    "vk error code =" + authException.b() + " " + authException.a()
                )
            )
        }
    }

    override fun onAuthSuccess(token: AccessToken) {
        // The token string is passed along with AuthExtras.get().
        callBack.onSuccess(OAuthResult(provider.getAuthType(), token.accessToken, extras.AuthExtras.get()))
    }
}
