/*
 * Hosts VK UI web pages for auth, ban and restore flows. It reads an access token, secret,
 * credentials and a keep-alive flag from arguments built by the companion factories. The web
 * bridge's close events are turned into local actions: starting the auth activity, reopening this
 * browser, reporting a result, or navigating back. After that, the current close callback runs on
 * the main thread. The auth bridge is given lambdas that let these arguments override the bridge's
 * own config, credentials and close flag. A private insets helper adjusts the status bar,
 * following the fragment's lifecycle calls.
 */
package com.vk.auth.vkui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import apiconfig.ApiRequestConfig
import com.vk.auth.ScreenEvent
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.restore.RestoreNavValue
import com.vk.auth.utils.AuthInsetsHandler
import com.vk.auth.utils.VkPassportPage
import com.vk.auth.utils.buildVkUiUrl
import com.vk.core.util.setupView
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.base.js.bridge.data.CloseData
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.internal.bridges.js.JsVkOverridenAuthBridge
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.extensions.appendCommonParams
import com.vk.superapp.core.utils.ThreadUtils

open class VkAuthBrowserFragment : VkBrowserFragment() {

    /**
     * Default close callback presses back. `setCloseCallback` replaces it.
     */
    private var bridgeCallback: (CloseData) -> Unit = {
        activity?.onBackPressed()
    }

    private val helper by lazy { AuthHelper(this) }

    override fun setCloseCallback(callback: (CloseData) -> Unit) {
        bridgeCallback = callback
    }

    /**
     * Only the `Auth` case prepares an intent. `Result` and `Back` act immediately on the calling
     * thread. On the main thread, any prepared activity is started first, then `bridgeCallback`
     * runs for every kind of close data.
     */
    override fun createCloseHandler(): (CloseData) -> Unit = { closeData ->
        var authIntent: Pair<Context, Intent>? = null
        when (closeData) {
            is CloseData.Auth -> {
                // If both flags are set, `shouldOpenAuth` wins. If neither is set, nothing is
                // started, but the callback still runs.
                when {
                    closeData.shouldOpenAuth -> {
                        val context = requireContext()
                        // `CLEAR_TOP` plus `SINGLE_TOP` brings an existing auth activity to the
                        // front, removing activities above it. If that activity is already on top,
                        // it receives the intent in `onNewIntent` instead of being recreated.
                        val intent = Intent(context, VkClientAuthActivity::class.java)
                            .addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        authIntent = (context to ScreenEvent.wrapIntent(intent, true))
                    }
                    closeData.shouldReopenBrowser -> {
                        val context = requireContext()
                        // Reopens with the client URL, carrying only the new access token.
                        // Credentials are null and keep-alive is false.
                        val intent = VkBrowserActivity.createIntent(
                            context,
                            VkAuthBrowserFragment::class.java,
                            clientArgs(
                                closeData.accessToken,
                                null,
                                false
                            )
                        ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        authIntent = (context to intent)
                    }
                }
            }
            is CloseData.Result -> AuthLib.notifyResult(closeData.result)
            is CloseData.Back -> {
                prepareToClose()
                // With more than one back-stack entry, only this fragment's entry is popped.
                // Otherwise the activity's back handling takes over.
                if (parentFragmentManager.backStackEntryCount > 1) {
                    parentFragmentManager.popBackStack()
                } else {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
        ThreadUtils.runOnMainThread {
            authIntent?.let { (context, intent) ->
                context.startActivity(intent)
            }
            bridgeCallback(closeData)
        }
    }

    /**
     * Each lambda receives the bridge's default value as `it` and returns either an argument-based
     * override or that default.
     */
    override fun createAuthBridge() = JsVkOverridenAuthBridge(
        getPresenter(),
        {
            // Arguments passed to the fragment take precedence over the original config
            getAccessToken()?.let { token ->
                ApiRequestConfig(
                    token,
                    UserId.DEFAULT,
                    getSecret(),
                    0,
                    0L
                )
            } ?: it
        },
        {
            getAuthCredentials() ?: it
        },
        {
            // When keep-alive is set, this always yields false. Otherwise the default passes
            // through unchanged.
            !isKeepAlive() && it
        }
    )

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        helper.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        helper.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        helper.onViewCreated(view)
        setupView(view)
    }

    private class AuthHelper(fragment: VkAuthBrowserFragment) : AuthInsetsHandler(fragment) {
        override fun updateStatusBar(locked: Boolean) {
            super.updateStatusBar(locked)

            // Light bars are used only while the super-app UI is not locked.
            val isLocked = SuperAppBridge.getUiSettings().isLocked()
            setLightBars(!isLocked)
        }

        /**
         * Empty on purpose of the override: navigation bar handling from the base class is
         * skipped.
         */
        override fun updateNavigationBar(locked: Boolean) {}
    }

    companion object {

        /**
         * The keys read here must match the keys written by the factory functions below.
         */
        private val Bundle.accessToken get() = getString("accessToken")

        private val Bundle.secret get() = getString("secret")

        private val Bundle.authCredentials get() = getParcelable<VkAuthCredentials>("authCredentials")

        private val Bundle.keepAlive get() = getBoolean("keepAlive", false)

        /**
         * Stores `forceCloseOnAuth` under `keepAlive`, which `isKeepAlive` reads back. No secret
         * is stored.
         */
        fun clientArgs(
            accessToken: String?,
            authCredentials: VkAuthCredentials?,
            forceCloseOnAuth: Boolean
        ): Bundle = VkBrowserFragment.createArgs(VkClientAuthLib.getClientUrl()).also {
            it.putString("accessToken", accessToken)
            it.putParcelable("authCredentials", authCredentials)
            it.putBoolean("keepAlive", forceCloseOnAuth)
        }

        fun authArgs(
            accessToken: String?,
            authCredentials: VkAuthCredentials?,
            forceCloseOnAuth: Boolean,
            page: VkPassportPage
        ): Bundle = VkBrowserFragment.createArgs(buildVkUiUrl(VkClientAuthLib.getVkUiHost(), page.path)).also {
            it.putString("accessToken", accessToken)
            it.putParcelable("authCredentials", authCredentials)
            it.putBoolean("keepAlive", forceCloseOnAuth)
        }

        /**
         * Stores the token and secret but no credentials or keep-alive, so `isKeepAlive` is false.
         * A null first name is sent as an empty parameter.
         */
        fun blockedArgs(banInfo: BanInfo): Bundle {
            val url = Uri.Builder()
                .scheme("https")
                .authority(VkClientAuthLib.getVkUiHost())
                .appendPath(VkUiAppIds.APP_ID_BLOCKED.path)
                .appendCommonParams()
                .appendQueryParameter("first_name", banInfo.firstName.orEmpty())
                .build()
                .toString()

            return VkBrowserFragment.createArgs(url).also {
                it.putString("accessToken", banInfo.accessToken)
                it.putString("secret", banInfo.secret)
            }
        }

        fun restoreArgs(
            accessToken: String? = null,
            urlFrom: String? = null,
            login: String? = null,
            restoreNav: RestoreNavValue? = null
        ): Bundle {
            val url = Uri.Builder()
                .scheme("https")
                .authority(VkClientAuthLib.getVkUiHost())
                .appendPath("restore")
                .appendCommonParams()
                .apply {
                    // Copies each distinct query name of `urlFrom` with its first value. For
                    // example, `?a=1&a=2&b=3` adds `a=1` and `b=3`.
                    if (!urlFrom.isNullOrEmpty()) {
                        val baseUri = Uri.parse(urlFrom)
                        baseUri.queryParameterNames.forEach { name ->
                            appendQueryParameter(name, baseUri.getQueryParameter(name))
                        }
                    }
                    if (!login.isNullOrEmpty()) {
                        appendQueryParameter("login", login)
                    }
                    // restore_nav is appended only when restoreNav is set.
                    if (restoreNav != null) {
                        appendQueryParameter("restore_nav", restoreNav.value)
                    }
                }
                .build().toString()

            // Only the access token is stored. The secret, credentials and keep-alive read as null
            // or false.
            return VkBrowserFragment.createArgs(url)
                .apply { putString("accessToken", accessToken) }
        }

        /**
         * Each getter returns null, or false for keep-alive, when the fragment has no arguments.
         */
        private fun Fragment.getAccessToken(): String? = arguments?.accessToken

        private fun Fragment.getSecret(): String? = arguments?.secret

        private fun Fragment.getAuthCredentials(): VkAuthCredentials? = arguments?.authCredentials

        private fun Fragment.isKeepAlive(): Boolean = arguments?.keepAlive ?: false
    }
}
