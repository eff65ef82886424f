/*
 * Declares callbacks for a silent-login outcome: success delivers a token, its uuid and a flag,
 * and failure delivers a reason string; the companion stub ignores both.
 */
package com.vk.superapp.analytics.mail

interface SilentLoginListener {
    fun onSilentTokenReceived(silentToken: String, silentTokenUuid: String, isSilentLogin: Boolean)
    fun onSilentLoginFailed(reason: String)

    companion object {
        // A new no-op instance on every access
        val STUB: SilentLoginListener
            get() = SilentLoginListenerStub()

        // Discards every argument and keeps no state.
        class SilentLoginListenerStub : SilentLoginListener {
            override fun onSilentTokenReceived(
                silentToken: String,
                silentTokenUuid: String,
                isSilentLogin: Boolean
            ) = Unit
            override fun onSilentLoginFailed(reason: String) = Unit
        }
    }
}
