/*
 * Routes the client's auth screens. Each build method returns a screen config, mostly hosting a
 * browser fragment (restore, page, passport, banned) or a plain browser (support), and the
 * DefaultAuthRouter base opens them. Before opening the ask-password screen, the router also logs
 * a funnel event matched to the kind of password data. Beyond that, it dismisses open dialogs,
 * starts the avatar picker activity and shows an unavailable-account dialog. When the enter-phone
 * screen is disabled, navigating to it finishes the activity instead, unless an external OAuth
 * service is involved.
 */
package com.vk.auth.main

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import account.unavailable.UnavailableAccountDialog
import com.vk.auth.DefaultAuthRouter
import com.vk.auth.TopBarStyle
import com.vk.auth.avatarpicker.AuthAvatarPickerActivity
import com.vk.auth.base.FunnelSheetListener
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.restore.RestoreReason
import com.vk.auth.ui.password.askpassword.AskPasswordFragment
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.askpassword.VkAskPasswordEmailLoginData
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData
import com.vk.auth.ui.password.askpassword.VkExtendPartialTokenData
import com.vk.auth.ui.password.askpassword.VkExtendSilentTokenData
import com.vk.auth.utils.VkPassportPage
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.api.models.BanInfo
import superapp.auth.AuthBrowserFragment

/**
 * isEnterPhoneScreenDisabled is read only by navigateToPhoneScreen.
 */
open class VkClientAuthRouter(
    activity: VkClientAuthActivity,
    fragmentManager: FragmentManager,
    fragmentContainerId: Int,
    private val isEnterPhoneScreenDisabled: Boolean
) : DefaultAuthRouter(activity, fragmentManager, fragmentContainerId), AuthScreenRouter {

    companion object;

    /**
     * The restore URL includes the library's app version; the reason's event title and screen are
     * passed along in the fragment args.
     */
    override fun buildRestoreScreen(restoreReason: RestoreReason): TopBarStyle.ScreenConfig {
        return TopBarStyle.ScreenConfig(
            newFragment = AuthBrowserFragment(),
            tag = "RESTORE",
            args = AuthBrowserFragment.factory.createRestoreArgs(
                url = restoreReason.buildUrl(VkClientAuthLib.appVersion).toString(),
                eventTitle = restoreReason.eventTitle,
                eventScreen = restoreReason.eventScreen
            )
        )
    }

    /**
     * Support opens in a plain VkBrowserFragment whose only argument is the URL, which includes
     * the app version.
     */
    override fun buildSupportScreen(supportReason: AlignmentDefaults): TopBarStyle.ScreenConfig {
        return TopBarStyle.ScreenConfig(
            newFragment = VkBrowserFragment(),
            tag = "SUPPORT",
            args = VkBrowserFragment.createArgs(
                url = supportReason.buildUrl(VkClientAuthLib.appVersion).toString()
            )
        )
    }

    /**
     * Not added to the back stack, so pressing back does not return to it. It is open so that
     * subclasses can supply a different password screen.
     */
    protected open fun buildAskPasswordScreen(askPasswordData: VkAskPasswordData): TopBarStyle.ScreenConfig {
        return TopBarStyle.ScreenConfig(
            newFragment = AskPasswordFragment(),
            tag = "ASK_PASSWORD",
            args = AskPasswordFragment.createArgs(askPasswordData),
            addToBackStack = false
        )
    }

    /**
     * Token and credentials may be null; needSkipAuth is always true, and the page becomes the
     * browser's initial URL.
     */
    override fun buildPageScreen(
        accessToken: String?,
        authCredentials: VkAuthCredentials?,
        page: VkPassportPage
    ): TopBarStyle.ScreenConfig {
        return TopBarStyle.ScreenConfig(
            newFragment = AuthBrowserFragment(),
            tag = "PAGE",
            args = AuthBrowserFragment.factory.createAuthArgs(
                accessToken = accessToken,
                authCredentials = authCredentials,
                needSkipAuth = true,
                initURL = page
            )
        )
    }

    /**
     * Like the page screen, but built from session args with no initial page.
     */
    override fun buildPassportScreen(
        accessToken: String?,
        authCredentials: VkAuthCredentials?
    ): TopBarStyle.ScreenConfig {
        return TopBarStyle.ScreenConfig(
            newFragment = AuthBrowserFragment(),
            tag = "PASSPORT",
            args = AuthBrowserFragment.factory.createSessionArgs(
                accessToken = accessToken,
                authCredentials = authCredentials,
                needSkipAuth = true
            )
        )
    }

    override fun buildBannedScreen(banInfo: BanInfo): TopBarStyle.ScreenConfig {
        return TopBarStyle.ScreenConfig(
            newFragment = AuthBrowserFragment(),
            tag = "BANNED",
            args = AuthBrowserFragment.factory.createBannedArgs(
                banInfo = banInfo,
            )
        )
    }

    override fun buildEnterPhoneScreen(
        sid: String?,
        preFillCountry: Country?,
        preFillPhoneWithoutCode: String?,
        authMetaInfo: VkAuthMetaInfo?
    ): TopBarStyle.ScreenConfig {
        return super.buildEnterPhoneScreen(
            sid = sid,
            preFillCountry = preFillCountry,
            preFillPhoneWithoutCode = preFillPhoneWithoutCode,
            authMetaInfo = authMetaInfo
        ).apply {
            // Keeps the base config and only flags it as a root screen.
            setRoot(true)
        }
    }

    /**
     * Dismisses the dialog of each DialogFragment the manager holds. Other fragments, and dialog
     * fragments with no dialog, are skipped by the safe casts and calls.
     */
    override fun dismissDialogs() {
        fragmentManager.fragments.forEach {
            (it as? DialogFragment)?.dialog?.dismiss()
        }
    }

    override fun navigateToPhoneScreen(
        sid: String?,
        preFillCountry: Country?,
        preFillPhoneWithoutCode: String?,
        authMetaInfo: VkAuthMetaInfo?
    ) {
        // Example: disabled=false always navigates. With disabled=true and no external OAuth
        // service, the activity finishes; with a service set, navigation proceeds.
        if (!isEnterPhoneScreenDisabled || authMetaInfo?.externalOauthService != null) {
            super.navigateToPhoneScreen(sid, preFillCountry, preFillPhoneWithoutCode, authMetaInfo)
        } else {
            activity.finish()
        }
    }

    override fun showAskPassword(askPasswordData: VkAskPasswordData) {
        // Password-data types outside these four log nothing, but the screen is opened in every
        // case.
        when (askPasswordData) {
            is VkExtendPartialTokenData -> RegistrationFunnel.showPartialExpandEnterPassword()
            is VkExtendSilentTokenData -> RegistrationFunnel.showSilentExpandPasswordWhenEnabled()
            is VkAskPasswordEmailLoginData -> RegistrationFunnel.showEmailPasswordWhenEnabled(funnelScreen())
            is VkAskPasswordSATLoginData -> RegistrationFunnel.showLkPassword(funnelScreen())
            else -> Unit
        }
        openScreen(buildAskPasswordScreen(askPasswordData))
    }

    override fun openFragmentForResult(fragment: Fragment, requestCode: Int, enableDelete: Boolean) {
        // Every fragment-for-result request launches the avatar picker, with the request code and
        // delete flag passed through.
        AuthAvatarPickerActivity.startForResult(fragment, requestCode, enableDelete)
    }

    override fun openRestrictedProfile(authProfileInfo: VkAuthProfileInfo, phone: String, restrictedSubject: String) {
        // The dialog gets the phone and a funnel listener for the HAVE_ACCOUNT_SUPPORT screen that
        // also checks for a logged-in state.
        UnavailableAccountDialog(
            phone,
            FunnelSheetListener(screen = EventScreen.HAVE_ACCOUNT_SUPPORT, checkHasLoggedIn = true)
        ).show(activity)
    }
}
