/*
 * Drives the email step of sign-in. The user types an address, AuthInfoViewModel checks it, and
 * the result either shows a message in the title, opens the password or blocked-user screen, or
 * hands off to VK auth through ExternalOZensaBex. The layout switches between two ConstraintSets
 * depending on SocialAuthViewModel.loggedIn. vkEnabled mirrors that flag, so the Next button,
 * footer text, logo and VK button all follow it. ExternalOZensaBex is created in onCreate, before
 * the view exists, because onViewCreated and onActivityResult both call into it. When a feature
 * flag is on, typing after "@" fills a dropdown with up to five completions built from the flag's
 * name list.
 */
package ru.pelraro.id.ui.screens.email

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.auth.ui.BaseFragment
import app.auth.ui.ErrorHandler
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vk.superapp.SuperappKit
import app.fragment.layout.SdkLauncher
import app.ui.keyboard.KeyboardOpenParams
import kotlinx.coroutines.launch
import app.mailid.dialogs.setupLicence
import logging.AppLogger
import app.res.ids2.LayoutIds
import app.res.ids2.ResourceIdConstants
import app.res.ids2.ResourceIds
import result.CheckEmailResult
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.UserBlockedException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.core.config.features.FeatureFlags
import ru.pelraro.id.databinding.MailIdFragmentEmailBinding
import ru.pelraro.id.features.authinfo.presentation.AuthInfoViewModel
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.oauth.SocialAuthViewModel
import ru.pelraro.id.presentation.external_oauth.ExternalOZensaBex
import ru.pelraro.id.ui.dialogs.AuthTypeDialog
import ru.pelraro.id.ui.screens.StartPath
import ru.pelraro.id.ui.screens.registration.RegistrationActivity
import ru.pelraro.social_auth.domain.AuthStartPoint
import app.state2.SimpleState
import com.vk.core.extensions.show

class EmailFragment : BaseFragment(LayoutIds.emailLayout) {

    private val binding: MailIdFragmentEmailBinding by viewBinding(CreateMethod.BIND)
    private val args: EmailFragmentArgs by navArgs()
    /**
     * Scoped to this fragment, while socialAuthViewModel below is scoped to the activity and is
     * also handed to ExternalOZensaBex.
     */
    private val authInfoViewModel: AuthInfoViewModel by viewModels()
    private val socialAuthViewModel: SocialAuthViewModel by activityViewModels()

    /**
     * Guards logFormShownOnce. It is kept only in memory, so it resets when the fragment instance
     * is recreated.
     */
    private var analyticsLogged = false
    /**
     * Last applied value of socialAuthViewModel.loggedIn. applyVkMode's callers, updateNextButton
     * and handleKeyboard all read it, so it must be updated before they run.
     */
    private var vkEnabled = false
    /**
     * Assigned in onCreate; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var externalOZensaBex: ExternalOZensaBex

    override fun getTargetViewId(): Int? = ResourceIdConstants.emailTargetView

    override fun getKeyboardAnchor(): ConstraintLayout = binding.fragmentEmailInputBlock

    override fun handleKeyboard(params: KeyboardOpenParams) {
        super.handleKeyboard(params)
        // In VK mode the logo is hidden while the keyboard is open and shown again when it closes;
        // in default mode the logo is left as it is.
        if (vkEnabled) {
            binding.fragmentEmailLogo.isVisible = !params.isOpen
        }
    }

    /**
     * Adds two watchers to the email field. One logs analytics when the suggestion popup is still
     * showing 300 ms after an edit; the other rebuilds the adapter on every change.
     * suggestionAdapter is shared by both listeners, so the item click handler logs only while a
     * suggestion list is set.
     */
    private fun setupEmailSuggestions() {
        val emailRegex = Regex("^[\\p{all}]+@")
        val completeEmailRegex = Regex("^[\\p{all}]+@+[\\p{all}^.]+.+[\\p{all}^.]")
        var suggestionAdapter: ArrayAdapter<String>? = null

        binding.fragmentEmailEmail.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {}
                // Every edit posts its own delayed check, so fast typing queues several;
                // logFormShownOnce makes them report only once.
                override fun afterTextChanged(s: Editable?) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        if (isPopupShowing) {
                            logFormShownOnce()
                        }
                    }, 300)
                }
            })
            // Offer domain suggestions once "@" is typed, until the address looks complete
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    val completeEmail = s?.let { completeEmailRegex.containsMatchIn(it) } ?: false
                    val startWithEmail = s?.let { emailRegex.containsMatchIn(it) } ?: false
                    // Once the text matches the complete pattern, the adapter is left untouched,
                    // so the last suggestion list stays attached while the user finishes typing.
                    if (!completeEmail) {
                        if (startWithEmail) {
                            suggestionAdapter = buildSuggestions(currentQuery = s.toString())
                        } else {
                            // Without a leading part followed by "@" there is nothing to complete,
                            // so the list is cleared and any open popup is closed.
                            suggestionAdapter = null
                            dismissDropDown()
                        }
                        setAdapter(suggestionAdapter)
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })
            setOnItemClickListener { parent, view, position, id ->
                suggestionAdapter?.let { adapter ->
                    val item = this.adapter.getItem(position) as? String
                    logSuggestionDomain(item)
                }
            }
        }
    }

    private fun logSuggestionDomain(email: String?) {
        email ?: return
        val suggestedDomain = email.split("@").last()
        AnalyticsTracker.listener.onDomainChecked(suggestedDomain)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        externalOZensaBex = ExternalOZensaBex(
            fragment = this,
            socialAuthViewModel = socialAuthViewModel,
            navigateToPassword = { navigateNext() },
            progressListener = { progressed -> binding.fragmentEmailNext.setProgressed(progressed) }
        )
        externalOZensaBex.initSocialAuthObserve()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the request code, result code, data and current field text to ExternalOZensaBex
        // for every activity result.
        externalOZensaBex.loginIfPossible(requestCode, resultCode, data, emailText)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.logger("EmailFragment", "Email fragment onResume, ${hashCode()}")
        // Focus is delayed 300 ms after resume. By then the view may be gone, which
        // focusEmailField checks.
        view?.postDelayed({
            focusEmailField()
        }, 300)
    }

    private fun focusEmailField() {
        val activity = activity
        // Binding access and showing the keyboard need a live view and activity, so the call is
        // dropped if either has been torn down.
        if (view == null || activity == null || activity.isDestroyed || activity.isFinishing) {
            return
        }
        with(binding) {
            // Re-enables the field, which setLoading disables while a check is in progress.
            fragmentEmailEmail.isEnabled = true
            fragmentEmailEmail.requestFocus()
            SdkLauncher.showKeyboard(fragmentEmailEmail)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both layouts are cloned once here and captured by the collector below, so switching
        // modes only re-applies constraints to the existing root.
        val defaultConstraintSet = ConstraintSet().apply {
            clone(requireContext(), LayoutIds.emailLayout)
        }
        val vkConstraintSet = ConstraintSet().apply {
            clone(requireContext(), LayoutIds.vkEmailLayout)
        }

        // Reads the current value synchronously so the first layout already matches; later changes
        // arrive through the collector at the end of this method.
        vkEnabled = socialAuthViewModel.loggedIn.value
        applyVkMode(vkEnabled, defaultConstraintSet, vkConstraintSet)

        binding.fragmentEmailEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateNextButton(s)
            }
        })
        // Runs once for the initial text, because the watcher fires only on later edits.
        updateNextButton(binding.fragmentEmailEmail.text)

        if (vkEnabled) {
            setupVkButton()
            binding.fragmentEmailVkAuthButton.isVisible = isVkLoginAvailable()
        }
        restoreEmailState(savedInstanceState)
        binding.fragmentEmailLogo.setImageResource(MailId.config.logoResId())

        setupClickListeners()
        setupLicence(binding.logoView, binding.licenseAgreement)

        if (FeatureFlags.isEnabled()) {
            setupEmailSuggestions()
        }

        authInfoViewModel.stateLiveData.observe(viewLifecycleOwner, ::onAuthStateChanged)

        // Collected in the view's lifecycle scope, so collection stops with the view. Layout,
        // footer, Next button and licence are redone only when the value differs from vkEnabled,
        // while VK button visibility is refreshed on every emission.
        viewLifecycleOwner.lifecycleScope.launch {
            socialAuthViewModel.loggedIn.collect { isLoggedIn ->
                if (vkEnabled != isLoggedIn) {
                    vkEnabled = isLoggedIn
                    applyVkMode(vkEnabled, defaultConstraintSet, vkConstraintSet)
                    updateNextButton(binding.fragmentEmailEmail.text)
                    setupLicence(binding.logoView, binding.licenseAgreement)
                    // The touch listener is installed only when login turns on. When it turns off,
                    // the listener stays in place, but the line below hides the button.
                    if (isLoggedIn) {
                        setupVkButton()
                    }
                }
                binding.fragmentEmailVkAuthButton.isVisible = isLoggedIn && isVkLoginAvailable()
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; both callers pass the field after updating
     * it.
     */
    private fun applyVkMode(
        vkEnabled: Boolean,
        defaultConstraintSet: ConstraintSet,
        vkConstraintSet: ConstraintSet,
    ) {
        if (vkEnabled) {
            vkConstraintSet.applyTo(binding.root)
        } else {
            defaultConstraintSet.applyTo(binding.root)
        }
        binding.licenseAgreement.setText(
            if (vkEnabled) {
                ResourceIds.footerVkText
            } else {
                ResourceIds.footerDefaultText
            }
        )
    }

    /**
     * In VK mode, Next stays enabled and appears only for non-blank text. Otherwise it is always
     * shown and is enabled only for non-blank text. Whitespace-only input counts as empty.
     */
    private fun updateNextButton(s: CharSequence?) {
        val textIsEmpty = s.isNullOrBlank()
        if (vkEnabled) {
            binding.fragmentEmailNext.isEnabled = true
            binding.fragmentEmailNext.isVisible = !textIsEmpty
        } else {
            binding.fragmentEmailNext.isVisible = true
            binding.fragmentEmailNext.isEnabled = !textIsEmpty
        }
    }

    private fun buildSuggestions(
        suggestionsList: List<String> = FeatureFlags.getFeatureNames(),
        currentQuery: String,
    ): ArrayAdapter<String> {
        val suggestions = ArrayList<String>()
        val mainDomain = currentQuery.split("@").first()
        suggestionsList.forEach { value: String ->
            val temp = "$mainDomain${value}"
            if (temp.contains(currentQuery) && suggestions.size < 5) {
                suggestions.add(temp)
            }
        }
        return SuggestionAdapter(requireContext(), suggestions)
    }


    /**
     * Acts only when there is no saved state, so a recreated fragment neither repeats the external
     * login nor resets the field to the argument email.
     */
    private fun restoreEmailState(savedInstanceState: Bundle?) {
        with(binding) {
            if (savedInstanceState == null) {

                if (args.subAuthType != MailIdAuthType.UNDEFINED) {
                    // A preset auth type skips the email prefill and starts that login directly.
                    externalOZensaBex.login(args.subAuthType)
                } else {
                    fragmentEmailEmail.setText(args.email)
                    // Puts the cursor at the end of the prefilled text; a null email gives
                    // position 0.
                    fragmentEmailEmail.setSelection(args.email?.length ?: 0)
                }

                AnalyticsTracker.listener.onTrackingStop()
            }
        }
    }

    private fun setupClickListeners() {
        with(binding) {
            fragmentEmailNext.setOnClickListener {
                AnalyticsTracker.listener.onRestart()
                onNextClick()
            }
            // The back control is shown only when the arguments allow it, and it finishes the
            // whole activity.
            if (args.isBackLoginEnabled) {
                emailPassBack.isVisible = true
                emailPassBack.setOnClickListener { onBackClick() }
            }
            secondaryButton.setOnClickListener { onPhoneAuthClick() }
            tertiaryButton.setOnClickListener { onRegisterClick() }
        }
    }

    private fun onBackClick() {
        requireActivity().finish()
    }

    private fun onNextClick() {
        // A null text does nothing. An empty text would still be sent to checkEmail, though Next
        // is disabled or hidden for blank input.
        val email = emailText ?: return
        // Clears the previous result message before the new check.
        binding.titleText.setText(null)
        authInfoViewModel.checkEmail(email)
    }

    private val emailText
        get() = binding.fragmentEmailEmail.text?.toString()

    private fun onPhoneAuthClick() {
        AnalyticsTracker.listener.onSessionStarted()
        socialAuthViewModel.startFromPoint(AuthStartPoint.Email)
        AuthTypeDialog.show(
            fragment = this,
            otherType = StartPath.Phone(),
            source = Source.EMAIL,
        )
    }

    private fun onRegisterClick() {
        AnalyticsTracker.listener.onSmsRequested()
        // Returns early when the fragment has no context, before requireActivity is reached.
        context ?: return
        RegistrationActivity.start(requireActivity())
    }

    /**
     * SimpleState is read in order: success, then wait, then error. A state with none of these
     * changes nothing on screen.
     */
    private fun onAuthStateChanged(state: SimpleState<CheckEmailResult>) {
        if (state.success) {
            setLoading(false)
            when (state.data) {
                CheckEmailResult.Recovery -> {
                    AnalyticsTracker.listener.onRecoveryStarted()
                    binding.titleText.setText(ResourceIds.recoveryTitle)
                }

                CheckEmailResult.Completed -> {
                    AnalyticsTracker.listener.onCompleted()
                    binding.titleText.setText(ResourceIds.completedTitle)
                }

                // Both results go to the password screen with the text currently in the field,
                // read at navigation time.
                CheckEmailResult.Proceed, CheckEmailResult.CorpEmail -> {
                    AnalyticsTracker.listener.onResume()
                    binding.titleText.text = null
                    val direction = EmailFragmentDirections.actionEmailFragmentToEmailPasswordFragment(requireNotNull(emailText))
                    findNavController().navigate(direction)
                }

                is CheckEmailResult.VkAuth -> {
                    externalOZensaBex.startVKAuth(
                        email = state.data.email
                    )
                }

                CheckEmailResult.InvalidEmail -> binding.titleText.setText(ru.pelraro.cloud.R.string.invalidEmail)

                null -> {}
            }
        } else if (state.wait) {
            setLoading(true)
        } else if (state.hasError()) {
            setLoading(false)
            val email = emailText
            val error = state.error!!

            AnalyticsTracker.listener.onEmailWarning(
                email = email,
                t = error
            )

            // A blocked user gets the field cleared and is sent to the blocked screen with the
            // address from the exception; every other error goes to ErrorHandler.
            if (error is UserBlockedException) {
                binding.fragmentEmailEmail.setText("")
                val direction = EmailFragmentDirections.actionEmailFragmentToUserBlockedFragment(error.email)
                findNavController().navigate(direction)
            } else {
                with(ErrorHandler) { this@EmailFragment.showError(error) }
            }
        }
    }

    private fun setupVkButton() {
        if (isVkLoginAvailable()) {
            binding.fragmentEmailVkAuthButton.show()
            // Returning false leaves the event unconsumed, so the button's normal click handling
            // still runs after the keyboard is hidden and the event is tracked. Each call replaces
            // any earlier touch listener.
            binding.fragmentEmailVkAuthButton.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    activity?.let {
                        SdkLauncher.hideKeyboard(it)
                    }
                    AnalyticsTracker.listener.trackEvent(
                        eventName = "event_login_registration_click_login_vk",
                        mapOf("screen" to "first_screen")
                    )
                }
                false
            }
        }
    }

    /**
     * While a check runs, the field is disabled so the text cannot change before the result reads
     * emailText.
     */
    private fun setLoading(progress: Boolean) {
        with(binding) {
            fragmentEmailNext.setProgressed(progress)
            fragmentEmailEmail.isEnabled = !progress
        }
    }

    private fun isVkLoginAvailable(): Boolean {
        // Needs both the config switch and an initialised SuperappKit; if either is false, the VK
        // button stays hidden.
        return MailId.config.vkIdConfig().isEnabled && SuperappKit.isInitialized()
    }

    /**
     * Called back from ExternalOZensaBex rather than from a click. The destination check below
     * stops it from navigating when another screen is current, where this fragment's action would
     * not resolve.
     */
    private fun navigateNext() {
        binding.titleText.text = null
        val email = requireNotNull(emailText)
        val direction = EmailFragmentDirections.actionEmailFragmentToEmailPasswordFragment(email)
        // Navigate only while this screen is still the current destination
        if (findNavController().currentDestination?.id == ResourceIdConstants.emailScreen) {
            findNavController().navigate(direction)
        }
    }

    /**
     * Reports the form once per fragment instance, however often the delayed check in
     * setupEmailSuggestions finds the popup showing.
     */
    private fun logFormShownOnce() {
        if (!analyticsLogged) {
            AnalyticsTracker.listener.onActivate()
            analyticsLogged = true
        }
    }

    companion object
}
