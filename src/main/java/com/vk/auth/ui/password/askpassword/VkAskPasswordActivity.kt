/*
 * Hosts the password-entry screen and routes the user onward from it. start() puts a
 * VkAskPasswordData into the intent, and handleIntent() reads it back into askPasswordData.
 * openStartScreen() and openRestoreBrowser() read that field, so the intent must be handled before
 * either runs. The other routes start the default auth activity with a VkExtendTokenData mode, or
 * open account restore in a browser fragment.
 */
package com.vk.auth.ui.password.askpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.RegistrationTrackingElement
import com.vk.auth.VkExtendTokenData
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthRouter
import com.vk.auth.main.setPayload
import com.vk.auth.restore.RestoreNavValue
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.ui.VkBrowserActivity
import app.resids.SakThemeRes
import superapp.auth.AuthBrowserFragment

/**
 * Активити с экраном ввода пароля.
 */
class VkAskPasswordActivity : VkClientAuthActivity(), VkAskPasswordRouter {

    /**
     * Set only in handleIntent(). Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var askPasswordData: VkAskPasswordData

    companion object {
        fun start(
            context: Context,
            askPasswordData: VkAskPasswordData,
            trackingElements: List<RegistrationTrackingElement>? = null
        ) {
            context.startActivity(Intent(context, VkAskPasswordActivity::class.java).apply {
                // NEW_TASK lets start() launch from a non-activity context such as an application
                // context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // This key must match the one read in handleIntent(), or the lookup there returns
                // null.
                putExtra("extra_extend_token_password_data", askPasswordData)
                trackingElements?.let { DefaultAuthActivity.putTrackingElements(this, it) }
            })
        }
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        // The !! throws a NullPointerException if the intent is null or has no data under this
        // key.
        askPasswordData = intent?.getParcelableExtra<VkAskPasswordData>("extra_extend_token_password_data")!!
    }

    override fun getAuthThemeRes(): Int {
        return if (!SuperappBridges.superappUi.isAlternateTheme()) {
            SakThemeRes.themeDefault
        } else {
            SakThemeRes.themeAlternate
        }
    }

    override fun routeToMainAuth() =
        (AuthLib.getComponent().signUpRouter as VkClientAuthRouter).dismissDialogs()

    override fun openSignUp() {
        startActivity(
            Intent(
                this,
                AuthConfigHolder.defaultAuthActivityClass
            ).also {
                DefaultAuthActivity.putExtendTokenData(
                    it,
                    VkExtendTokenData.SignUp
                )
            }
        )
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // Passing 0, 0 turns off the transition animation for opening this screen.
        overridePendingTransition(0, 0)
        super.initActivity(savedInstanceState)
    }

    override fun finish() {
        // The finish runs 150 ms later, on the looper of the calling thread. If auth has not
        // completed by then, every auth callback gets onCancel().
        Handler().postDelayed({
            super.finish()
            if (!isAuthCompleted()) {
                VkClientAuthLib.forEachAuthCallback { it.onCancel() }
            }
            // This turns off the closing animation, as initActivity() does for opening.
            overridePendingTransition(0, 0)
        }, 150)
    }

    override fun openStartScreen() {
        (AuthLib.getComponent().signUpRouter as VkClientAuthRouter).showAskPassword(
            askPasswordData = askPasswordData
        )
        (askPasswordData as? VkAskPasswordEmailLoginData)
            ?.payload
            ?.let { payload ->
                AuthLib.getComponent().signUpDataHolder.updateMetadata { it.setPayload(payload) }
            }
    }

    override fun setupWindow() {
    }

    override fun openLoginByPassword() {
        startActivity(
            Intent(
                this,
                AuthConfigHolder.defaultAuthActivityClass
            ).also {
                DefaultAuthActivity.putExtendTokenData(
                    it,
                    VkExtendTokenData.EnterByLoginPassword
                )
            }
        )
    }

    override fun openRestoreBrowser() {
        // Only partial-token data supplies a sid; every other subtype passes null.
        val sid = (askPasswordData as? VkExtendPartialTokenData)?.sid
        // Each known data subtype picks its own restore screen. Any other subtype gives null, and
        // the browser fragment gets no nav value.
        val navValue = when (askPasswordData) {
            is VkAskPasswordEmailLoginData -> RestoreNavValue.REG_EDU_SCREEN
            is VkExtendPartialTokenData -> RestoreNavValue.AUTH_SERVICE_EXTENDED_ACCESS_TOKEN_SCREEN
            is VkExtendSilentTokenData -> RestoreNavValue.AUTH_SERVICE_EXTENDED_SILENT_TOKEN_SCREEN
            else -> null
        }
        VkBrowserActivity.startForFragment(
            context = this,
            classFragment = AuthBrowserFragment::class.java,
            factoryParams = AuthBrowserFragment.createRestoreParams(sid, null, null, navValue),
        )
    }
}
