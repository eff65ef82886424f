/*
 * Plugs passkey web sign-in into the OAuthProvider contract: startOAuthActivity passes the
 * activity and arguments to an owned PasskeyWebAuthManager, and handleOAuthActivityResult has that
 * manager parse the result and deliver it through onResult.
 */
package com.vk.auth.oauth.passkey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import com.vk.auth.oauth.OAuthProvider
import com.vk.auth.oauth.OAuthResult

@Keep
class VkPasskeyOAuthProvider(
    private val context: Context
) : OAuthProvider {

    private val passkeyWebAuthManager = PasskeyWebAuthManager()

    override fun handleOAuthActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onResult: (OAuthResult) -> Unit
    ): Boolean {
        // Any exception thrown while parsing or handling the result is swallowed and reported as
        // false.
        return runCatching {
            passkeyWebAuthManager.handleActivityResult(requestCode, resultCode, data).handle(onResult, context)
        }.getOrDefault(false)
    }

    override fun startOAuthActivity(activity: Activity, args: Bundle?) {
        passkeyWebAuthManager.start(activity, args)
    }
}
