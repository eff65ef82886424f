/*
 * Shows a bottom sheet offering to continue into an account found by silent auth, reading the
 * account info and email config from arguments written by newInstance. onViewCreated fills the
 * avatar, name, info and terms text, then wires two buttons. Continue runs presenter.onAuthSuccess
 * in a coroutine behind a progress dialog, and the mail/password button, shown only for soft VK
 * ID, calls presenter.onEnterByMailPass. Both set confirmed before dismissing, so onDismiss logs
 * completion and skips presenter.onCancel, while any other dismissal cancels the flow.
 */
package com.vk.emailforwarding.ui.silent

import theme.ThemeColors
import silentsheet.SilentSheetAttrs
import silentsheet.SilentSheetIds
import androidx.lifecycle.lifecycleScope
import auth.silent.JalsaVelPresenter
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.LegalInfoOpenerDelegate
import com.vk.auth.main.TermsLinkBuilder
import com.vk.auth.terms.TermsTextController
import com.vk.auth.ui.BaseBottomSheetFragment
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.ui.consent.VkConsentBottomSheet
import com.vk.auth.utils.PlaceholderImageFactory
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.util.CoreLazy
import com.vk.emailforwarding.api.VkEmailForwardingConfig
import com.vk.emailforwarding.api.di.EmailForwardingComponent
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.ui.DialogHost
import com.vk.superapp.core.ui.ProgressDialogWrapper
import com.vk.superapp.ui.toolbar.VkAuthToolbar
import com.vk.superapp.utils.RippleBackgroundHelper
import di.weakRefDiContext
import authres.AuthErrorChecks
import authres.AuthLibBridge
import authui.ResourceIds
import g8.ViewIds
import themeattrs.ThemeAttrs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sdk.ui.VkSdkTaggable
import app.screen.ScreenEventProvider
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.TextView

/**
 * Bottom sheet offering to sign in to an existing account found by silent auth.
 */
class VkEmailForwardingSilentBottomSheet : BaseBottomSheetFragment(), ScreenEventProvider, VkSdkTaggable {

    override fun tag(): String {
        return "VkEmailForwardingSilentBottomSheet"
    }

    companion object {
        private const val ARG_EMAIL_CONFIG = "email_forwarding_config"
        private const val ARG_SILENT_INFO = "silent_info"

        /**
         * Creates a new [VkEmailForwardingSilentBottomSheet] instance.
         *
         * @param config the email forwarding configuration
         * @param jalsaVelInfo the silent auth info containing the existing account's details
         * @return a configured [VkEmailForwardingSilentBottomSheet] instance
         */
        fun newInstance(
            config: VkEmailForwardingConfig,
            jalsaVelInfo: JalsaVelInfo,
        ): VkEmailForwardingSilentBottomSheet {
            return VkEmailForwardingSilentBottomSheet().apply {
                // The keys written here must match the ones silentInfo and emailConfig read back.
                arguments = Bundle(2).apply {
                    putParcelable(ARG_EMAIL_CONFIG, config)
                    putParcelable(ARG_SILENT_INFO, jalsaVelInfo)
                }
            }
        }
    }

    /**
     * Only the two button actions set this, each before dismissing; onDismiss reads it to choose
     * between reporting completion and cancelling.
     */
    private var confirmed: Boolean = false

    /**
     * On API 33 and later the typed getParcelable is used; older versions cast the untyped result,
     * which gives null for a missing or wrongly typed argument.
     */
    private val silentInfo: JalsaVelInfo? by CoreLazy {
        arguments?.let { arg ->
            if (Build.VERSION.SDK_INT >= 33) {
                arg.getParcelable(ARG_SILENT_INFO, JalsaVelInfo::class.java)
            } else {
                arg.getParcelable<Parcelable>(ARG_SILENT_INFO) as? JalsaVelInfo
            }
        }
    }
    private val emailConfig: VkEmailForwardingConfig? by CoreLazy {
        arguments?.let { arg ->
            if (Build.VERSION.SDK_INT >= 33) {
                arg.getParcelable(ARG_EMAIL_CONFIG, VkEmailForwardingConfig::class.java)
            } else {
                arg.getParcelable<Parcelable>(ARG_EMAIL_CONFIG) as? VkEmailForwardingConfig
            }
        }
    }
    /**
     * The as cast throws ClassCastException if the DI context returns a different type.
     */
    private val presenter: JalsaVelPresenter by CoreLazy {
        (weakRefDiContext().get(EmailForwardingComponent::class) as EmailForwardingComponent).authFlow
    }
    /**
     * Created in onViewCreated, shown while onAuthSuccess runs, and dismissed from onDestroy in
     * case the sheet goes away mid-request.
     */
    private var progressHandler: DialogHost? = null
    private var themeAttrId = SilentSheetAttrs.sheetTheme
    private val statsHolder by CoreLazy { JalsaVelStats() }

    override fun getTheme(): Int = AuthErrorChecks.bottomSheetStyle

    override fun getThemeAttr(): Int = themeAttrId

    override fun onDestroy() {
        progressHandler?.dismissLater()
        statsHolder.logScreenEvent()
        super.onDestroy()
    }

    /**
     * Stats are logged first; an unconfirmed dismissal, such as a swipe away or the missing-info
     * case, also cancels the flow through the presenter.
     */
    override fun onDismiss(dialog: DialogInterface) {
        statsHolder.logDismiss(confirmed)
        if (!confirmed) {
            presenter.onCancel()
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before the null check below, so the shown event is logged even when the sheet
        // immediately dismisses itself.
        statsHolder.logShown(emailConfig, silentInfo)

        view.findViewById<VkAuthToolbar>(SilentSheetIds.toolbar).apply {
            setPicture(AuthConfigHolder.authRouter.getToolbarPicture(requireContext()))
        }

        // With no account info there is nothing to show; dismissing here reaches onDismiss with
        // confirmed false, which calls presenter.onCancel.
        val info = silentInfo ?: run {
            dismissAllowingStateLoss()
            return
        }

        val profileImageView = SuperappBridges.superappImage.imageLoader
            .create(requireContext())
            .also { controller: VKImageController<View> ->
                view.findViewById<VKReplacerView>(SilentSheetIds.avatarContainer).replaceWith(controller.view)
            }

        // Takes the largest photo available: photoLarge, then photoMedium, then photoSmall, or
        // null if none is set.
        profileImageView.load(
            silentInfo?.let { it.photoLarge ?: it.photoMedium ?: it.photoSmall },
            PlaceholderImageFactory.createAvatarParams(requireContext()),
        )

        val nameView = view.findViewById<TextView>(SilentSheetIds.nameText)
        val firstName = silentInfo?.firstName
        val lastName = silentInfo?.lastName
        // The last name is appended only when it is not blank: first "A" and last "B" give "A B",
        // while a blank last name gives just "A".
        nameView.text = if (!lastName.isNullOrBlank()) "$firstName $lastName" else firstName

        view.findViewById<TextView>(SilentSheetIds.infoText).text = info.additionalInfo

        view.findViewById<Button>(SilentSheetIds.mailPassButton).apply {
            // The button is visible only when isSoftVkId is exactly true, so a null config hides
            // it.
            visibility = if (emailConfig?.isSoftVkId == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // confirmed is set before dismissing so that onDismiss reports completion and does not
            // call onCancel.
            setThrottledClickAction {
                confirmed = true
                RegistrationFunnel.trackChooseEnterByMailPass()
                presenter.onEnterByMailPass()
                dismissAllowingStateLoss()
            }
            with(RippleBackgroundHelper) { this@apply.applyRippleBackground() }
        }

        // The same string labels the continue button and is passed into the terms text.
        val s = getString(ResourceIds.continueButtonText)

        progressHandler = DialogHost {
            ProgressDialogWrapper.create(requireContext())
        }

        view.findViewById<VkLoadingButton>(SilentSheetIds.continueButton).apply {
            text = s

            setThrottledClickAction {
                progressHandler?.show()
                // The new scope shares lifecycleScope's Job, so the work is cancelled with the
                // fragment's lifecycle; confirmation and dismissal happen only after onAuthSuccess
                // returns.
                CoroutineScope(lifecycleScope.coroutineContext).launch {
                    presenter.onAuthSuccess(info)

                    confirmed = true
                    progressHandler?.dismissLater()
                    dismissAllowingStateLoss()
                }
            }
        }

        initTextToolInfo(view, s)
    }

    /**
     * Makes the consent view open a consent sheet using the same largest-photo choice, and fills
     * the terms text with links built from the AuthLibBridge URLs and the button text.
     */
    private fun initTextToolInfo(view: View, text: String) {
        view.findViewById<View>(ViewIds.consentView).setThrottledClickAction {
            val avatarUrl = silentInfo?.let { it.photoLarge ?: it.photoMedium ?: it.photoSmall }
            VkConsentBottomSheet.newInstanceForAvatar(avatarUrl)
                .showSafely(requireActivity().supportFragmentManager, "ConsentScreen")
        }
        // Link and body colors are resolved from the current theme's attributes; clicked links are
        // opened through LegalInfoOpenerDelegate.
        val controller = TermsTextController(
            blackMode = false,
            linkColor = ThemeColors.resolveColor(requireContext(), ThemeAttrs.linkColorAttr),
            htmlTextFontColor = ThemeColors.resolveColor(requireContext(), ThemeAttrs.textColorAttr),
            onClickListener = { link -> LegalInfoOpenerDelegate(requireContext()).open(link) },
        )
        controller.attachTo(view.findViewById<TextView>(ViewIds.termsText))
        controller.updateText(
            TermsLinkBuilder(
                AuthLibBridge.tosSmallUrl,
                AuthLibBridge.tosBigUrl,
                AuthLibBridge.oauthPolicyUrl,
            ).getTermsText(requireContext(), text)
        )
    }
}
