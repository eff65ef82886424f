/*
 * Shows the email-change web page inside the browser fragment and closes the host activity once
 * the page reports that user info changed. The bridge's token provider prefers an access token
 * passed in the arguments and otherwise falls back to the default token. onCreate registers the
 * "user_info_changed" handler in the shared JsActionRegistry and onDestroy removes it. A nested
 * SystemBarsController subclass sets the status bar from the superapp dark mode and leaves the
 * navigation bar untouched.
 */
package com.vk.superapp.browser.internal.ui.changeemail

import android.os.Bundle
import android.view.View
import app.browser.support.appendQuery
import com.vk.api.sdk.V_2
import com.vk.api.sdk.auth.UtilityTokens
import com.vk.auth.utils.SystemBarsController
import com.vk.core.util.ViewHelpers
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.internal.bridges.js.AuthBridgeWithProviders
import com.vk.superapp.browser.internal.bridges.js.features.JsActionRegistry
import com.vk.superapp.browser.ui.VkBrowserFragment
import model.AuthData
import org.json.JSONObject

internal class ChangeEmailFragment : VkBrowserFragment() {

    /**
     * Lazy creation builds the helper on first use, once the fragment exists.
     */
    private val helper: ChangeEmailHelper by lazy { ChangeEmailHelper(this) }

    /**
     * When arguments carry "accessToken", it is wrapped in AuthData with UserId.DEFAULT and zero
     * or null values for the other fields. A missing or null token yields defaultToken unchanged.
     */
    override fun createBridge(): AuthBridgeWithProviders = AuthBridgeWithProviders(
        authIdProvider = getAuthIdProvider(),
        tokenProvider = { defaultToken ->
            val accessToken = arguments?.getString("accessToken")
            if (accessToken != null) {
                AuthData(accessToken, UserId.DEFAULT, null, 0, 0L, UtilityTokens.CREATOR.b())
            } else {
                defaultToken
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerUserInfoListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        JsActionRegistry.instance.unregister("user_info_changed")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        helper.onHiddenChanged2(hidden)
    }

    override fun onResume() {
        super.onResume()
        helper.refreshInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        helper.attachToView(view)
        ViewHelpers.setupRootView(view)
    }

    private fun registerUserInfoListener() {
        // The handler finishes the host activity and replies with a JSON object holding "result"
        // set to 1.
        JsActionRegistry.instance.register("user_info_changed") {
            activity?.finish()
            JSONObject().apply {
                put("result", 1)
            }
        }
    }

    private class ChangeEmailHelper(fragment: ChangeEmailFragment) : SystemBarsController(fragment) {

        /**
         * The light flag is passed to super, and then the status bar appearance is overridden from
         * the superapp dark mode: light in light mode, dark in dark mode.
         */
        override fun updateStatusBarAppearance(light: Boolean) {
            super.updateStatusBarAppearance(light)
            setStatusBarLight(!SuperappBridges.superappUi.isDarkMode())
        }

        @Suppress("EmptyFunctionBlock")
        override fun updateNavigationBarAppearance(light: Boolean) {}
    }

    companion object {

        /**
         * The query map is appended to the account email-change URL. A null accessToken is stored
         * as is, which later makes the token provider use the default token.
         */
        fun buildArguments(accessToken: String?, query: Map<String, String>): Bundle {
            val url = "https://id.${V_2.b()}/account/#/email-change".appendQuery(query)

            return Bundle().apply {
                putString("accessToken", accessToken)
                putString("key_url", url)
            }
        }
    }
}
