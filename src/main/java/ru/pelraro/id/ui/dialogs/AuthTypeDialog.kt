/*
 * Shows a bottom sheet where the user picks a sign-in method: a main phone or email button chosen
 * from the start path, plus social provider buttons built from the registry in the external OAuth
 * config. Launcher.show puts the start path, source and VK ID flag into the arguments, and lazy
 * fields read each of them once. onViewCreated wires the main button and the licence text, and
 * onActivityCreated observes the registry count so that each change rebuilds the provider buttons.
 * Picking a social provider is reported to analytics, passed to the parent fragment through
 * onActivityResult, and closes the sheet. The activity-scoped SocialAuthViewModel, shared with
 * other screens, can also close it through its event flow or its vkConnectPending flag.
 */
package ru.pelraro.id.ui.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.findFragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.ui.fastloginbutton.VkFastLoginButton
import com.vk.superapp.SuperappKit
import app.mailid.dialogs.collectFlow
import app.mailid.dialogs.setupLicence
import logging.AppLogger
import res.R
import view.utils.applyDefaultStyle
import view.utils.expandBottomSheetOnLayout
import view.utils.fixWidthOnLayout
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.databinding.MailIdDialogAuthTypeBinding
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.oauth.SocialAuthViewModel
import ru.pelraro.id.ui.screens.StartPath
import ru.pelraro.social_auth.domain.SocialAuthEvent

internal class AuthTypeDialog : BottomSheetDialogFragment() {
    /**
     * Scoped to the activity, so vkConnectPending and eventFlow are the same instance other
     * screens of that activity see.
     */
    private val viewModel by activityViewModels<SocialAuthViewModel>()

    /**
     * Only Phone and Email have entries, so onViewCreated's getValue throws for any start path
     * that does not equal one of these two keys.
     */
    private val pathConfigs: Map<StartPath, ButtonConfig> = mapOf(
        StartPath.Phone() to
            ButtonConfig(
                icon = R.drawable.mailid_ic_phone,
                textId = R.string.mailid_auth_via_phone,
                where = R.id.action_destination_other_auth_to_destination_phone_login,
            ),
        StartPath.Email() to
            ButtonConfig(
                icon = R.drawable.mailid_ic_email,
                textId = R.string.mailid_auth_via_email,
                where = R.id.action_destination_other_auth_to_destination_email_login,
            ),
    )
    /**
     * These lazies read arguments on first access, so arguments must be set before they are
     * touched; Launcher sets them before the dialog is shown.
     */
    private val startPath: StartPath by lazy { readStartPath() }
    private val source: Source by lazy { readSource() }
    private val vkIdEnabled: Boolean by lazy { readVkIdEnabled() }
    /**
     * BIND attaches to the view returned by onCreateView, so binding is usable only after the view
     * exists.
     */
    private val binding by viewBinding<MailIdDialogAuthTypeBinding>(CreateMethod.BIND)
    /**
     * Set in onViewCreated before the main button gets its listener, which is why
     * onOtherMethodClick can use !! on it.
     */
    private var destinationId: Int? = null

    private fun addVkFastLoginButton(authContainer: LinearLayout) {
        // Both the SDK config flag and an initialised SuperappKit are required; if either is
        // missing, no fast-login button is added.
        if (MailId.config.socialAuthConfig.isSocialAuthSdkEnabled && SuperappKit.isInitialized()) {
            // Inflated with attachToRoot false, so it only enters the container through the
            // addView call below.
            val vkButtonLayout: View? = layoutInflater.inflate(
                R.layout.mailid_vk_fast_login_button_layout,
                authContainer,
                false,
            )
            vkButtonLayout
                ?.findViewById<VkFastLoginButton>(R.id.startVkFastLoginButton)
                ?.also {
                    it.setOnTouchListener(::onVkButtonTouch)
                    it.applyDefaultStyle()
                }
            authContainer.addView(vkButtonLayout)
        }
    }

    /**
     * Only records analytics on the finger lift; returning false leaves the event unconsumed, so
     * the button still handles its own click.
     */
    private fun onVkButtonTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            AnalyticsTracker.listener
                .trackEvent("event_login_registration_click_login_vk", mapOf("screen" to "other_ways"))
        }
        return false
    }

    private fun onVkIdClick(view: View) {
        AnalyticsTracker.listener.onAuthTypeStarted(MailIdAuthType.VKID, startPath, source)
        returnResultAndDismiss(MailIdAuthType.VKID)
    }

    private fun onOkClick(view: View) {
        AnalyticsTracker.listener.onAuthTypeStarted(MailIdAuthType.OK, startPath, source)
        returnResultAndDismiss(MailIdAuthType.OK)
    }

    private fun onFbClick(view: View) {
        AnalyticsTracker.listener.onAuthTypeStarted(MailIdAuthType.FB, startPath, source)
        returnResultAndDismiss(MailIdAuthType.FB)
    }

    private fun onGmailClick(view: View) {
        AnalyticsTracker.listener.onAuthTypeStarted(MailIdAuthType.GMAIL, startPath, source)
        returnResultAndDismiss(MailIdAuthType.GMAIL)
    }

    private fun readStartPath(): StartPath {
        // Casting to a non-null type throws if the arguments or the "destination" entry are
        // missing.
        return arguments?.getSerializable("destination") as StartPath
    }

    /**
     * Returns true only when the config hides Gmail and the type is GMAIL; refreshAuthButtons
     * skips any type for which this is true.
     */
    private fun isGmailEnabled(mailIdAuthType: MailIdAuthType): Boolean {
        return MailId.config.isGmailHidden.invoke() && mailIdAuthType == MailIdAuthType.GMAIL
    }

    /**
     * Defaults to true only when there are no arguments at all; with a bundle lacking the key,
     * getBoolean gives false.
     */
    private fun readVkIdEnabled() = arguments?.getBoolean("VKID_ENABLED_KEY") ?: true

    /**
     * The count value is ignored; any change just triggers a full rebuild.
     */
    private fun onEventChanged(integer: Int?) {
        refreshAuthButtons()
    }

    private fun returnResultAndDismiss(mailIdAuthType: MailIdAuthType) {
        // With no parent fragment the result is dropped, but the sheet is still dismissed.
        parentFragment?.let { target ->
            val result = Intent().apply {
                putExtra("EXTRA_EXTERNAL_OAUTH_TYPE", mailIdAuthType)
                putExtra("SOURCE_KEY", source)
            }

            // Calls the parent's onActivityResult directly; Launcher shows the dialog in the
            // parent's childFragmentManager, so the parent is the fragment passed to show.
            target.onActivityResult(
                32001,
                Activity.RESULT_OK,
                result,
            )
        }
        dismiss()
    }

    private fun onOtherMethodClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val navController = findNavController()
        // For the email path, the phone login screen is popped before navigating to email; any
        // other path pops destination_phone_login inclusively, so repeated clicks do not stack
        // duplicate login screens.
        val popDestination = when (destinationId) {
            R.id.action_destination_other_auth_to_destination_email_login -> {
                AnalyticsTracker.listener.onAuthTypeStarted(MailIdAuthType.MAIL, startPath, source)
                R.id.enterPhoneFragment
            }
            else -> {
                AnalyticsTracker.listener.onAuthTypeStarted(MailIdAuthType.PH, startPath, source)
                R.id.enterPhoneFragment
            }
        }
        navController.popBackStack(
            popDestination,
            inclusive = true,
        )
        // Must run after the pop, so the navigation action starts from the trimmed back stack.
        navController.navigate(destinationId!!)
    }

    private fun socialAuthEventExecutor(event: SocialAuthEvent) {
        AppLogger.logger.invoke("AuthTypeDialog", "Received event in auth type dialog: $event")
        // Only GetAuthorizedEmailsEvent is acted on: the sheet closes and the VK ID start is
        // reported. All other events are only logged.
        when (event) {
            is SocialAuthEvent.GetAuthorizedEmailsEvent -> {
                dismiss()
                AnalyticsTracker.listener.trackEvent("social_auth_sdk_authorize_start", emptyMap())
                AnalyticsTracker.listener.onAuthTypeStarted(MailIdAuthType.VKID, startPath, source)
            }
            else -> {}
        }
    }

    private fun readSource(): Source {
        // Throws like readStartPath if "SOURCE_KEY" is missing.
        return arguments?.getSerializable("SOURCE_KEY") as Source
    }

    private fun refreshAuthButtons() {
        // With no external OAuth config the registry is null and every provider flag below is
        // false.
        val providerRegistry = MailId.getExternalOAuthConfig()?.providerRegistry
        val vkProviderPresent = providerRegistry?.isRegistered(MailIdAuthType.VKID) ?: false
        val okProviderPresent = providerRegistry?.isRegistered(MailIdAuthType.OK) ?: false
        val fbProviderPresent = providerRegistry?.isRegistered(MailIdAuthType.FB) ?: false
        val gmailProviderPresent = providerRegistry?.isRegistered(MailIdAuthType.GMAIL) ?: false
        val isLoginEnabled = MailId.config.isAuthTypeButtonEnabled
        // Example: login enabled and only OK registered gives a visible button and "or" separator;
        // login enabled with no provider hides the separator but keeps the button.
        val areAuthButtonsVisible =
            isLoginEnabled && (vkProviderPresent || okProviderPresent || fbProviderPresent || gmailProviderPresent)

        binding.dialogAuthTypeButton.visibility = if (isLoginEnabled) View.VISIBLE else View.GONE
        binding.dialogAuthTypeOr.visibility = if (areAuthButtonsVisible) View.VISIBLE else View.GONE

        // The container is filled even when isLoginEnabled is false; that flag only controls the
        // button and the separator.
        view?.findViewById<LinearLayout>(R.id.authButtons)?.also { authContainer ->
            authContainer.removeAllViews()
            if (vkIdEnabled) {
                addVkFastLoginButton(authContainer)
            }
            // Order in the container: VK fast login, then providers in the registry map's key
            // order, then the optional button.
            providerRegistry?.providers?.keys?.forEach { authType ->
                if (!isGmailEnabled(authType)) {
                    // A null view means the type has no layout (e.g. YANDEX), so the type is
                    // skipped.
                    createAuthView(authType, authContainer)?.also { authView ->
                        bindClickListener(authType, authView)
                        authContainer.addView(authView)
                    }
                }
            }
            addOptionalButton(authContainer)
        }
    }

    protected fun bindClickListener(mailIdAuthType: MailIdAuthType, view: View) {
        // Only VKID, OK, FB and GMAIL get a listener; the other types are left without one.
        when (mailIdAuthType) {
            MailIdAuthType.VKID -> view.setOnClickListener(::onVkIdClick)
            MailIdAuthType.OK -> view.setOnClickListener(::onOkClick)
            MailIdAuthType.FB -> view.setOnClickListener(::onFbClick)
            MailIdAuthType.GMAIL -> view.setOnClickListener(::onGmailClick)
            MailIdAuthType.YANDEX,
            MailIdAuthType.MAIL,
            MailIdAuthType.PH,
            MailIdAuthType.UNDEFINED,
            -> Unit
        }
    }

    /**
     * Returns a detached view (attachToRoot false) that the caller must add, or null for types
     * with no social button layout.
     */
    protected fun createAuthView(mailIdAuthType: MailIdAuthType, container: ViewGroup): View? {
        return when (mailIdAuthType) {
            MailIdAuthType.VKID -> {
                layoutInflater.inflate(R.layout.mailid_vk_login_button_layout, container, false)
            }
            MailIdAuthType.OK -> {
                layoutInflater.inflate(R.layout.mailid_ok_login_button_layout, container, false)
            }
            MailIdAuthType.FB -> {
                layoutInflater.inflate(R.layout.mailid_facebook_login_button_layout, container, false)
            }
            MailIdAuthType.GMAIL -> {
                layoutInflater.inflate(R.layout.mailid_gmail_login_button_layout, container, false)
            }
            else -> null
        }
    }

    private fun addOptionalButton(authContainer: LinearLayout) {
        // isOptionalButtonEnabled is a function, read on each refresh, so its value can change
        // between rebuilds.
        if (MailId.config.isOptionalButtonEnabled.invoke()) {
            val optionalButtonLayout = layoutInflater.inflate(
                R.layout.mailid_optional_login_button_layout,
                authContainer,
                false,
            )

            optionalButtonLayout?.let { layout ->
                layout.setOnClickListener { onOptionalButtonClick(layout, it) }
                authContainer.addView(layout)
            }
        }
    }

    private fun onOptionalButtonClick(layout: View, @Suppress("UNUSED_PARAMETER") view: View) {
        // Resolves the fragment owning the view that holds the clicked layout, and passes it with
        // the source to SocialDialogs.show.
        val hostFragment = layout.findFragment<Fragment>()
        SocialDialogs.show(hostFragment, source = source)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // LiveData hands over its current value when the owner starts and each later change, so
        // the buttons are built then and rebuilt on every count change until the view is
        // destroyed.
        MailId.getExternalOAuthConfig()?.providerRegistry?.count
            ?.observe(viewLifecycleOwner, ::onEventChanged)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A null state means a first creation, so the open event is not reported again after the
        // dialog is recreated.
        if (savedInstanceState == null) {
            AnalyticsTracker.listener.onStartPathOpened(startPath, source)
        }
        return inflater.inflate(R.layout.mailid_dialog_auth_type, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path: provider choice, social event, onResume or the user
        // closing the sheet.
        AnalyticsTracker.listener.onSourceChanged(source)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.logger.invoke("AuthTypeDialog", "On resume auth type dialog")
        // Closes the sheet on return only if a VK connect is pending and the dialog is visible.
        if (
            viewModel.vkConnectPending &&
            isVisible
        ) {
            try {
                AppLogger.logger.invoke("AuthTypeDialog", "Dismissing dialog...")
                dismiss()
                // Reset only after dismiss returns; if dismiss throws, the flag stays set and the
                // next onResume tries again.
                viewModel.vkConnectPending = false
            } catch (e: Exception) {
                AppLogger.logger.invoke("AuthTypeDialog", "Got exception while trying to dismiss dialog...")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // destinationId must be stored before the click listener is attached, because
        // onOtherMethodClick reads it.
        pathConfigs.getValue(startPath).also { pathConfig ->
            destinationId = pathConfig.where
            binding.dialogAuthTypeButton.setButtonText(getString(pathConfig.textId))
            binding.dialogAuthTypeButton.setIcon(pathConfig.icon)
            binding.dialogAuthTypeButton.setOnClickListener(::onOtherMethodClick)
        }
        binding.root.expandBottomSheetOnLayout()
        binding.root.fixWidthOnLayout()
        setupLicence(binding.icon, binding.licenseAgreement, needSpace = false)
        binding.licenseAgreement.setText(
            if (vkIdEnabled) {
                R.string.mailid_publich_offer_ext
            } else {
                R.string.mailid_publich_offer_ext_no_links
            },
        )
        // Events from the shared view model are routed to socialAuthEventExecutor.
        collectFlow(viewModel.eventFlow, ::socialAuthEventExecutor)
    }

    /**
     * Holds a drawable id, a string id and, in where, the navigation action id the main button
     * follows.
     */
    private class ButtonConfig(
        val icon: Int,
        val textId: Int,
        val where: Int,
    )

    companion object Launcher {
        /**
         * isVkIdEnabled defaults to true; the tag is the class name, and the dialog is hosted in
         * the given fragment's child manager so that fragment gets the result.
         */
        fun show(
            fragment: Fragment,
            otherType: StartPath,
            source: Source,
            isVkIdEnabled: Boolean = true,
        ) {
            AuthTypeDialog().apply {
                arguments = bundleOf(
                    "destination" to otherType,
                    "SOURCE_KEY" to source,
                    "VKID_ENABLED_KEY" to isVkIdEnabled,
                )
            }.show(fragment.childFragmentManager, AuthTypeDialog::class.java.name)
        }
    }
}
