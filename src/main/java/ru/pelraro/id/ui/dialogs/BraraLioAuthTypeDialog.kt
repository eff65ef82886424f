/*
 * Shows a bottom sheet where the user picks how to sign in: a main button for the phone or email
 * start path given in its arguments, an optional VK fast-login button, and one button for each
 * external OAuth provider in the registry. show() stores the start path and source as arguments,
 * onViewCreated sets up the main button and subscribes to social-auth events, and
 * onActivityCreated observes the provider count so the button list is rebuilt whenever it changes.
 * Tapping a provider button logs analytics, passes the chosen type to the hosting fragment through
 * its onActivityResult and dismisses the sheet. The sheet also closes on a
 * GetAuthorizedEmailsEvent or when a VK connection is pending at resume.
 */
package ru.pelraro.id.ui.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.mailid.dialogs.collectFlow
import app.mailid.dialogs.setupLicence
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.ui.fastloginbutton.VkFastLoginButton
import com.vk.superapp.SuperappKit
import logging.AppLogger
import resources.Drawables
import resources.Ids
import resources.Layouts
import resources.Strings
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.databinding.MailIdDialogAuthTypeBinding
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.oauth.SocialAuthViewModel
import ru.pelraro.id.ui.screens.StartPath
import ru.pelraro.social_auth.domain.SocialAuthEvent
import view.utils.applyDefaultStyle
import view.utils.expandBottomSheetOnLayout
import view.utils.fixWidthOnLayout

class BraraLioAuthTypeDialog : BottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so the pending-VK flag and the event flow are shared with other
     * screens of the same activity.
     */
    private val socialAuthViewModel: SocialAuthViewModel by activityViewModels()

    /**
     * Keyed by StartPath; onViewCreated looks up the destination argument here with getValue,
     * which throws NoSuchElementException if the destination has no entry.
     */
    private val authTypeConfigs: Map<StartPath, AuthButtonConfig> = mapOf(
        StartPath.Phone() to AuthButtonConfig(
            icon = Drawables.phoneIcon,
            textId = Strings.phoneButtonText,
            where = Ids.phoneTarget
        ),
        StartPath.Email() to AuthButtonConfig(
            icon = Drawables.emailIcon,
            textId = Strings.emailButtonText,
            where = Ids.emailTarget
        )
    )

    /**
     * Needs the arguments set by show(); without them the cast of null to a non-null StartPath
     * throws on first access.
     */
    private val destination by lazy { arguments?.getSerializable(KEY_DESTINATION) as StartPath }
    private val source: Source by lazy { arguments?.getSerializable(KEY_SOURCE) as Source }

    private val binding: MailIdDialogAuthTypeBinding by viewBinding(CreateMethod.BIND)
    private var where: Int? = null

    /**
     * Adds the fast-login button only when the social-auth SDK is enabled and SuperappKit is
     * initialized. It is inflated with attachToRoot false and added by hand, so it keeps the
     * container's layout params.
     */
    private fun addFastLoginButton(authContainer: LinearLayout) {
        if (MailId.config.socialAuthConfig.isSocialAuthSdkEnabled && SuperappKit.isInitialized()) {
            val vkFastLoginView = layoutInflater.inflate(
                Layouts.fastLoginButton,
                authContainer,
                false
            )
            vkFastLoginView?.findViewById<VkFastLoginButton?>(Ids.fastLoginButton)?.applyDefaultStyle()
            authContainer.addView(vkFastLoginView)
        }
    }

    /**
     * Only VKID, OK, FB and GMAIL get a listener. Each listener reports the start to analytics
     * with the current destination and source, then finishes the dialog with that type.
     */
    private fun bindAuthTypeClick(mailIdAuthType: MailIdAuthType, view: View) {
        when (mailIdAuthType) {
            MailIdAuthType.VKID -> {
                view.setOnClickListener {
                    val selectedType = MailIdAuthType.VKID
                    AnalyticsTracker.listener.onAuthTypeStarted(selectedType, destination, source)
                    finishWithAuthType(selectedType)
                }
            }

            MailIdAuthType.OK -> {
                view.setOnClickListener {
                    val selectedType = MailIdAuthType.OK
                    AnalyticsTracker.listener.onAuthTypeStarted(selectedType, destination, source)
                    finishWithAuthType(selectedType)
                }
            }

            MailIdAuthType.FB -> {
                view.setOnClickListener {
                    val selectedType = MailIdAuthType.FB
                    AnalyticsTracker.listener.onAuthTypeStarted(selectedType, destination, source)
                    finishWithAuthType(selectedType)
                }
            }

            MailIdAuthType.GMAIL -> {
                view.setOnClickListener {
                    val selectedType = MailIdAuthType.GMAIL
                    AnalyticsTracker.listener.onAuthTypeStarted(selectedType, destination, source)
                    finishWithAuthType(selectedType)
                }
            }

            // These types get no button in this dialog
            MailIdAuthType.YANDEX -> {
            }

            MailIdAuthType.MAIL -> {
            }

            MailIdAuthType.PH -> {
            }

            MailIdAuthType.UNDEFINED -> {
            }
        }
    }

    /**
     * Returns null for every type without a button layout, and updateAuthOptions then skips that
     * type.
     */
    private fun createAuthTypeView(mailIdAuthType: MailIdAuthType, container: ViewGroup): View? {
        return when (mailIdAuthType) {
            MailIdAuthType.VKID -> layoutInflater.inflate(Layouts.jaldeVanButton, container, false)
            MailIdAuthType.OK -> layoutInflater.inflate(Layouts.okAuthButton, container, false)
            MailIdAuthType.FB -> layoutInflater.inflate(Layouts.fbAuthButton, container, false)
            MailIdAuthType.GMAIL -> layoutInflater.inflate(Layouts.gmailAuthButton, container, false)
            else -> null
        }
    }

    /**
     * True only for GMAIL, and only when the configuration call returns true; every other type is
     * always kept.
     */
    private fun shouldHideAuthType(mailIdAuthType: MailIdAuthType): Boolean {
        return MailId.config.onAllowGoogleButton() && mailIdAuthType == MailIdAuthType.GMAIL
    }

    /**
     * The chosen type is delivered before dismiss(), so the parent gets it even though the dialog
     * closes. The parent must recognise request code 32001 and read the type and source from these
     * extras.
     */
    private fun finishWithAuthType(mailIdAuthType: MailIdAuthType) {
        // Hands the chosen provider back to the parent fragment
        parentFragment?.onActivityResult(
            32001,
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("EXTRA_EXTERNAL_OAUTH_TYPE", mailIdAuthType)
                putExtra(KEY_SOURCE, source)
            }
        )

        dismiss()
    }

    /**
     * Only GetAuthorizedEmailsEvent acts: it closes the sheet and records a VKID auth start. All
     * other events are logged and ignored.
     */
    private fun socialAuthEventExecutor(event: SocialAuthEvent) {
        AppLogger.logger("BraraLioAuthTypeDialog", "Received event in auth type dialog: $event")
        when (event) {
            is SocialAuthEvent.GetAuthorizedEmailsEvent -> {
                dismiss()
                AnalyticsTracker.listener.trackEvent("social_auth_sdk_authorize_start", emptyMap())
                AnalyticsTracker.listener.onAuthTypeStarted(MailIdAuthType.VKID, destination, source)
            }

            else -> Unit
        }
    }

    /**
     * Called from the provider-count observer, so it may run many times. It clears the container
     * first, so buttons are not added twice.
     */
    private fun updateAuthOptions() {
        val oauthConfig = MailId.getExternalOAuthConfig()
        val vkIsRegistered: Boolean =
            oauthConfig?.providerRegistry?.isRegistered(MailIdAuthType.VKID) ?: false
        val okIsRegistered: Boolean =
            oauthConfig?.providerRegistry?.isRegistered(MailIdAuthType.OK) ?: false
        val facebookIsRegistered: Boolean =
            oauthConfig?.providerRegistry?.isRegistered(MailIdAuthType.FB) ?: false
        val gmailIsRegistered: Boolean =
            oauthConfig?.providerRegistry?.isRegistered(MailIdAuthType.GMAIL) ?: false

        val socialAuthEnabled = MailId.config.socialAuthConfig.isSocialAuthSdkEnabled

        // The "or" separator shows only if the SDK is enabled and at least one of the four
        // providers is registered. For example, with the SDK enabled but no provider registered,
        // the main button shows and the separator is hidden.
        val hasSocialNetworks = socialAuthEnabled && (vkIsRegistered
                || okIsRegistered
                || facebookIsRegistered
                || gmailIsRegistered)

        binding.dialogAuthTypeButton.isVisible = socialAuthEnabled
        binding.dialogAuthTypeOr.isVisible = hasSocialNetworks

        // Rebuild order is the fast-login button first, then one button per provider in the
        // registry's key order, skipping hidden or button-less types.
        view?.findViewById<LinearLayout?>(Ids.authContainer)?.let { authContainer ->
            authContainer.removeAllViews()

            addFastLoginButton(authContainer)

            oauthConfig?.providerRegistry?.providers?.keys?.forEach { mailIdAuthType ->
                if (!shouldHideAuthType(mailIdAuthType)) {
                    createAuthTypeView(mailIdAuthType, authContainer)?.let { view ->
                        bindAuthTypeClick(mailIdAuthType, view)
                        authContainer.addView(view)
                    }
                }
            }
        }
    }

    /**
     * Observing with viewLifecycleOwner ties updates to the view's lifetime. If
     * getExternalOAuthConfig returns null, no observer is added and the provider list is never
     * built.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        MailId.getExternalOAuthConfig()?.providerRegistry?.count?.observe(viewLifecycleOwner) {
            updateAuthOptions()
        }
    }

    /**
     * The start-path analytics event fires only on first creation, not when the fragment is
     * recreated from saved state. The view is inflated here and the binding attaches to it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (savedInstanceState == null) {
            AnalyticsTracker.listener.onStartPathOpened(destination, source)
        }
        return inflater.inflate(Layouts.authTypeDialog, container, false)
    }

    /**
     * Runs on every dismissal, whether from a provider click, a social-auth event or onResume.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AnalyticsTracker.listener.onSourceChanged(source)
    }

    companion object Launcher {
        /**
         * Uses the given fragment's childFragmentManager, which makes that fragment the
         * parentFragment that receives the result in finishWithAuthType.
         */
        fun show(fragment: Fragment, otherType: StartPath, source: Source) {
            BraraLioAuthTypeDialog().apply {
                arguments = bundleOf(
                    KEY_DESTINATION to otherType,
                    KEY_SOURCE to source,
                )
            }.show(fragment.childFragmentManager, BraraLioAuthTypeDialog::class.java.name)
        }
    }

    /**
     * Resources for the main button of one start path: its icon, its text and a target id.
     */
    private class AuthButtonConfig(
        @DrawableRes val icon: Int,
        @StringRes val textId: Int,
        @IdRes val where: Int
    )

    override fun onResume() {
        super.onResume()
        AppLogger.logger("BraraLioAuthTypeDialog", "On resume auth type dialog")
        /**
         * The flag is cleared only after dismiss() returns. If dismiss throws, the exception is
         * only logged and the flag stays set, so the next resume tries again.
         */
        if (socialAuthViewModel.vkConnectPending && isVisible) {
            try {
                AppLogger.logger("BraraLioAuthTypeDialog", "Dismissing dialog...")
                dismiss()
                socialAuthViewModel.vkConnectPending = false
            } catch (e: Exception) {
                AppLogger.logger("BraraLioAuthTypeDialog", "Got exception while trying to dismiss dialog...")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The destination decides the main button's text and icon through authTypeConfigs.
        val config = authTypeConfigs.getValue(destination)
        where = config.where

        binding.dialogAuthTypeButton.setButtonText(getString(config.textId))
        binding.dialogAuthTypeButton.setIcon(config.icon)

        binding.root.expandBottomSheetOnLayout()
        binding.root.fixWidthOnLayout()

        setupLicence(binding.icon, binding.licenseAgreement, needSpace = false)

        // Routes every event from the shared view model's flow to socialAuthEventExecutor.
        collectFlow(socialAuthViewModel.eventFlow, ::socialAuthEventExecutor)
    }
}

private const val KEY_DESTINATION = "destination"
/**
 * Used both as the argument key and as the extra key for the source in the result Intent.
 */
private const val KEY_SOURCE = "SOURCE_KEY"
