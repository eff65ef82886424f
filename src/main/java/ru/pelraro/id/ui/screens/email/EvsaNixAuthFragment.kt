/*
 * Hosts an EvsaNix view built by MailId.config.evsaNixFactory and connects it to email sign-in.
 * The view reports user actions as URLs to handleDivAction. The fragment writes values back into
 * the view by name through eventHandler. An "next" action sends the typed address to
 * authInfoViewModel.checkEmail, and the resulting states come back through stateLiveData into
 * applyAuthState. That method toggles the wait and error variables and navigates on success.
 * Sign-in URLs go to handleSignInAction, which starts a provider login through externalOZensaBex
 * or navigates to another screen.
 */
package ru.pelraro.id.ui.screens.email

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.auth.ui.BaseFragment
import app.auth.ui.ErrorHandler
import app.res.ids2.ResourceIdConstants
import app.res.ids2.ResourceIds
import app.state2.SimpleState
import app.ui.keyboard.KeyboardOpenParams
import app.ui.keyboard.setFullscreenLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import result.CheckEmailResult
import ru.pelraro.id.core.EvsaNixMailIdConfig
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.databinding.FragmentEvsanixAuthBinding
import ru.pelraro.id.features.authinfo.presentation.AuthInfoViewModel
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.oauth.SocialAuthViewModel
import ru.pelraro.id.presentation.external_oauth.ExternalOZensaBex
import ru.pelraro.id.ui.screens.StartPath
import ru.pelraro.id.ui.screens.registration.RegistrationActivity
import ru.pelraro.cloud.utils.BrowserUtils

class EvsaNixAuthFragment : BaseFragment(app.res.ids2.LayoutIds.fragmentEvsanixAuth) {
    private val binding by viewBinding(FragmentEvsanixAuthBinding::bind)
    /**
     * Scoped to this fragment, while socialAuthViewModel below is shared with the activity so the
     * OAuth flow can reach it.
     */
    private val authInfoViewModel: AuthInfoViewModel by viewModels()
    private val navArgs by navArgs<EvsaNixAuthFragmentArgs>()
    /**
     * Holds the last address reported by EvsaNix. It is written to the saved state so it survives
     * recreation.
     */
    private var email = ""
    /**
     * Both callbacks start as no-ops, so EvsaNix variable writes made before initEvsaNix runs are
     * dropped instead of failing.
     */
    private var onEmailInput: (String) -> Any? = ::ignoreEmail
    private var eventHandler: (String, Any) -> Unit = ::ignoreEvent
    private val socialAuthViewModel: SocialAuthViewModel by activityViewModels()
    /**
     * Assigned in onActivityCreated, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var externalOZensaBex: ExternalOZensaBex


    private val emailRegex = Regex("^[\\w+.-]+@([\\w-]+\\.)+[\\w-]{2,}$")

    private fun isValidEmail(email: String): Boolean {
        return emailRegex.matches(email)
    }

    /**
     * The signatures match the callback function types, so the parameters exist only to fit those
     * types.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun ignoreEmail(s: String) { }

    @Suppress("UNUSED_PARAMETER")
    private fun ignoreEvent(name: String, value: Any) { }

    /**
     * Builds the controller, keeps its variable setter, attaches its view and then pushes the
     * initial variables; the pushes only reach a live view because eventHandler is replaced first.
     */
    private fun initEvsaNix() {

        val context = requireActivity()
        context.setFullscreenLayout(false)


        // handleAction routes every action URL from the view into handleDivAction; close does
        // nothing on this screen.
        val divController = MailId.config.evsaNixFactory(EvsaNixMailIdConfig(isOtherAuth = false, activity = context, handleAction = this::handleDivAction, close = ::noOp))

        eventHandler = divController.setVariable
        onEmailInput = divController.getVariable
        // Index 0 places the EvsaNix view beneath any other children already in the container.
        divController.view?.let { binding.evsanixContainer.addView(it, 0) }
        if (navArgs.showBackButton)
            eventHandler("is_back_visible", true)

        // email has already been read from the saved state in onViewCreated, so an address typed
        // before recreation is shown again.
        if (email.isNotEmpty())
            eventHandler("email_edit", email)

        val licenseLink = requireContext().getString(ResourceIds.licenseLink)
        eventHandler("license_link", licenseLink)

        // Without a EvsaNix view fall back to the regular email screen
        if (divController.view == null) {
            // Passes the navigation argument email, not the locally typed one.
            findNavController().navigate(ResourceIdConstants.emailFragment, EmailFragmentArgs(email = navArgs.email, isBackLoginEnabled = navArgs.isBackLoginEnabled).toBundle())
        }
    }

    private fun handleDivAction(divUrl: String) {
        val uri = Uri.parse(divUrl)
        when (uri.host) {
            "input_email" -> {
                eventHandler("show_error_login", false)
                email = uri.getQueryParameter("value") ?: ""
                eventHandler("is_valid_email", isValidEmail(email))
                // Each handled host returns early so the sign-in check at the end is skipped.
                return
            }
            "next" -> {
                email = uri.getQueryParameter("email") ?: ""
                // The outcome arrives later through stateLiveData, not from this call.
                authInfoViewModel.checkEmail(email)
                return
            }
            "create_account" -> {
                AnalyticsTracker.listener.onSmsRequested()
                // context is null once the fragment is detached, and requireActivity would then
                // throw.
                if (context != null) {
                    RegistrationActivity.start(requireActivity())
                }
                return
            }
            "forgot_password" -> {
                AnalyticsTracker.listener.onAccountSelected()
                context?.let { BrowserUtils.openUrl(requireContext(), "https://account.example/cgi-bin/passremind") }
                return
            }
        }
        // Any URL containing "signin" anywhere is forwarded. Other unknown URLs are ignored.
        if (divUrl.contains("signin") || divUrl == "div-action://back")
            handleSignInAction(divUrl)
    }

    private fun noOp() {

    }

    /**
     * Passed to externalOZensaBex as its progress listener, so provider logins drive the same wait
     * variable.
     */
    private fun setWaitState(isWait: Boolean) {
        eventHandler("wait_state", isWait)
    }

    private fun onAuthStateChanged(state: SimpleState<CheckEmailResult>) = applyAuthState(state)

    /**
     * A successful state clears the wait flag and acts on the result. A non-successful state
     * either shows waiting or reports the error. If it is neither waiting nor in error, nothing
     * changes.
     */
    private fun applyAuthState(state: SimpleState<CheckEmailResult>): Unit = with(binding) {
        if (state.success) {
            eventHandler("wait_state", false)
            when (val result = state.data) {
                // Success without data only clears the wait flag set above.
                null -> {}
                CheckEmailResult.Recovery -> {
                    AnalyticsTracker.listener.onRecoveryStarted()
                    val error = requireContext().getString(ResourceIds.confirmationOperationError)
                    eventHandler("error_login", error)
                    eventHandler("show_error_login", true)
                }
                CheckEmailResult.Completed -> {
                    AnalyticsTracker.listener.onCompleted()
                    val error = requireContext().getString(ResourceIds.addFilesEventError)
                    eventHandler("error_login", error)
                    eventHandler("show_error_login", true)
                }
                // Both results clear any shown error and open the password step with the email
                // field, which was last set by the "next" action.
                CheckEmailResult.Proceed, CheckEmailResult.CorpEmail -> {
                    AnalyticsTracker.listener.onResume()
                    eventHandler("error_login", "")
                    eventHandler("show_error_login", false)
                    findNavController().navigate(EvsaNixAuthFragmentDirections.toEmailPassword(email))
                }
                is CheckEmailResult.VkAuth -> externalOZensaBex.startVKAuth(result.email)
                CheckEmailResult.InvalidEmail -> {
                    eventHandler("error_login", requireContext().getString(ru.pelraro.cloud.R.string.invalidEmail))
                    eventHandler("show_error_login", true)
                }
            }
        } else when {
            state.wait -> eventHandler("wait_state", true)
            state.hasError() -> {
                eventHandler("wait_state", false)
                AnalyticsTracker.listener.onEmailWarning(email, state.error!!)
                with(ErrorHandler) { this@EvsaNixAuthFragment.showError(state.error) }
            }
        }
    }

    override fun getKeyboardAnchor(): View {
        return binding.evsanixContainer
    }

    /**
     * Left empty, so keyboard open events cause no layout change here.
     */
    override fun handleKeyboard(params: KeyboardOpenParams) {}

    override fun getTargetViewId(): Int? {
        return MailId.config.logoResId
    }

    /**
     * Runs after onViewCreated, so eventHandler already points at the controller when it is called
     * below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        externalOZensaBex = ExternalOZensaBex(this, socialAuthViewModel, progressListener = ::setWaitState)
        
        // Only on first creation. After recreation, the saved email is pushed by initEvsaNix
        // instead of the navigation argument.
        if (savedInstanceState == null) {
            navArgs.email?.let { eventHandler.invoke("email_edit", it) }
            AnalyticsTracker.listener.onTrackingStop()
        }
    }

    fun handleSignInAction(divUrl: String) {
        when {
            divUrl.contains("signin_vk") -> {
                // Every provider passes "evsanix" as extraState, so the OAuth result can be tied
                // back to this screen.
                AnalyticsTracker.listener.onAuthTypeStarted(MailIdAuthType.VKID, StartPath.EvsaNixEmail(), Source.EMAIL)
                externalOZensaBex.login(MailIdAuthType.VKID, from = "evsanix")
            }
            divUrl.contains("signin_ph") -> {
                AnalyticsTracker.listener.onAuthTypeStarted(MailIdAuthType.PH, StartPath.EvsaNixEmail(), Source.EMAIL)
                findNavController().navigate(ResourceIdConstants.phoneAuthFragment)
            }
            divUrl.contains("signin_google") -> {
                AnalyticsTracker.listener.onAuthTypeStarted(MailIdAuthType.GMAIL, StartPath.EvsaNixEmail(), Source.EMAIL)
                externalOZensaBex.login(MailIdAuthType.GMAIL, from = "evsanix")
            }
            divUrl.contains("signin_ok") -> {
                AnalyticsTracker.listener.onAuthTypeStarted(MailIdAuthType.OK, StartPath.EvsaNixEmail(), Source.EMAIL)
                externalOZensaBex.login(MailIdAuthType.OK, from = "evsanix")
            }
            divUrl.contains("signin_more") -> {
                AnalyticsTracker.listener.onSessionStarted()
                // The tag identifies this sheet within childFragmentManager.
                AuthOtherBottomSheetFragment().show(childFragmentManager, "EvsaNixAuthBottomSheetDialog")
            }
            divUrl == "div-action://back" -> {
                findNavController().navigateUp()
            }
        }
    }
    /**
     * Uses the same key that onViewCreated and onViewStateRestored read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EMAIL_KEY, email)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated and sets email again from the same saved value.
        savedInstanceState?.getString(EMAIL_KEY)?.let { email = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.getString(EMAIL_KEY)?.let { email = it }
        initEvsaNix()
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so no
        // eventHandler calls reach a released EvsaNix view.
        authInfoViewModel.stateLiveData.observe(viewLifecycleOwner, ::onAuthStateChanged)
        // The same logo id is returned by getTargetViewId.
        binding.image.setImageResource(MailId.config.logoResId)
    }


    companion object {
        private const val EMAIL_KEY = "email"
    }
}
