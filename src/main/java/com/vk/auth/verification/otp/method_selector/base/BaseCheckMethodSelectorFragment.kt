/*
 * Base screen where the user types a verification code and can switch to another verification
 * method. toBundle writes the arguments, and readArguments reads them back in onAttach, before the
 * view exists. onViewCreated then builds the CodeViewDelegate and the title, button and edit-text
 * controllers, and calls initContent last. After that the presenter drives the screen through the
 * CheckMethodSelectorView methods: updateCodeState passes each MethodSelectorCodeState to all
 * three controllers, and createTitlesController must run before the first update. Picks made in
 * the method selector sheet come back to the presenter through methodSelectorCallback.
 */
package com.vk.auth.verification.otp.method_selector.base

import attrs.Attrs
import authres.LayoutIds
import authres.ViewIds
import codeinput.CodeViewDelegate
import controllers.ButtonsController
import controllers.EditTextsController
import controllers.TitlesController
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.ui.VkAuthErrorStatedEditText
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.states.MethodSelectorCodeState
import com.vk.auth.verification.base.ui.VkCheckEditText
import com.vk.auth.verification.method_selection.api.MethodSelectorArgs
import com.vk.auth.verification.method_selection.api.MethodSelectorCallbackImpl
import com.vk.auth.verification.method_selection.impl.MethodSelectorDelegateImpl
import com.vk.auth.smartflow.api.data.VerificationMethodState
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveColor
import com.vk.core.view.components.group.header.setClickListener
import com.vk.core.view.components.snackbar.VkSnackbar
import com.vk.registration.funnels.RegistrationElementsTracker
import com.vk.registration.funnels.RegistrationTrackingWatcher
import com.vk.registration.funnels.TrackingElement
import com.vk.rx.TextChangeEvent
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.utils.ContextThemes
import icons.Icons
import io.reactivex.rxjava3.core.Observable

abstract class BaseCheckMethodSelectorFragment<P : CheckMethodSelectorPresenter<*>> : BaseAuthFragment<P>(),
    CheckMethodSelectorView {

    /**
     * Initial bundle capacity is derivedArgsCount plus eight, and creator runs last inside
     * toBundle. Together they let subclasses add their own entries to the same bundle.
     */
    data class BundleArgs(
        val phoneMask: String? = null,
        val validationSid: String,
        val presenterInfo: CheckPresenterInfo,
        val login: String,
        val verificationMethodState: VerificationMethodState? = null,
        val derivedArgsCount: Int = 0,
        val hasAnotherVerificationMethods: Boolean = false,
        val satToken: String? = null,
        val requestAccessFactor: Boolean = false,
        val creator: (Bundle) -> Unit = {}
    )

    /**
     * Keys here must match those written by toBundle. The !! reads throw NullPointerException if
     * the arguments, validationSid, presenterInfo or login are absent, so the fragment cannot
     * attach without them.
     */
    protected open fun readArguments() {
        // phoneMask and requestAccessFactor are read but not kept
        val bundle = arguments
        bundle?.getString("phoneMask")
        val bundle2 = arguments
        validationSid = bundle2?.getString("validationSid")!!
        val bundle3 = arguments
        presenterInfo = bundle3?.getParcelable<CheckPresenterInfo>("presenterInfo")!!
        val bundle4 = arguments
        // Stored under the key "verificationMethod", not under the field's name, and may
        // legitimately be null.
        verificationMethodState = bundle4?.getParcelable("verificationMethod")
        val bundle5 = arguments
        bundle5?.getBoolean("requestAccessFactor")
        val bundle6 = arguments
        login = bundle6?.getString("login")!!
    }

    /**
     * Assigned only in readArguments, so reading it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var validationSid: String

    protected lateinit var presenterInfo: CheckPresenterInfo

    protected var verificationMethodState: VerificationMethodState? = null
        private set

    // Set when the fragment is stopped so the presenter is notified on the next start
    private var stopped: Boolean = false

    private lateinit var rootView: View
    private lateinit var codeEditText: VkAuthErrorStatedEditText
    private lateinit var errorTextView: TextView
    /**
     * Passed with validationSid into MethodSelectorArgs whenever the selector sheet is opened.
     */
    private lateinit var login: String

    private lateinit var codeViewDelegate: CodeViewDelegate
    private lateinit var titlesController: TitlesController
    private lateinit var buttonsController: ButtonsController
    private lateinit var editTextsController: EditTextsController
    /**
     * Each call builds a fresh listener, and it looks up presenter only at click time, not when
     * ButtonsController is created.
     */
    private val retryClickListenerProvider: () -> View.OnClickListener =
        { View.OnClickListener { presenter.onRetryClick() } }

    private lateinit var loader: ProgressBar

    /**
     * Called at the very end of onViewCreated, so implementations can rely on every view and
     * controller already being assigned.
     */
    protected abstract fun initContent()

    /**
     * The flag is inverted: locking the code input means disabling it in the delegate.
     */
    override fun setCodeInputLocked(lock: Boolean) {
        codeViewDelegate.setInputEnabled(!lock)
    }

    /**
     * The sheet is attached to the activity's fragment manager, not this fragment's. Its result
     * reaches the presenter through methodSelectorCallback, as a selected type or as a close
     * event.
     */
    override fun openMethodSelection(selectedType: VerificationMethodTypes?) {
        methodSelectorDelegate.show(
            requireActivity().supportFragmentManager, methodSelectorCallback,
            MethodSelectorArgs(
                validationSid,
                login,
                selectedType
            )
        )
    }

    override fun showButtons() {
        buttonsController.show()
    }

    override fun hideButtons() {
        buttonsController.hide()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateLayout(
            inflater = inflater,
            container = container,
            contentLayoutId = LayoutIds.checkMethodSelectorFragment
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        applyTitleTopMargin(view.findViewById(ViewIds.title))

        codeEditText = view.findViewById(ViewIds.codeEditText)
        errorTextView = view.findViewById(ViewIds.errorText)
        // The delegate ties together the text field, the error label and the VkCheckEditText;
        // EditTextsController only wraps that delegate.
        val roundFrameLayout = view.findViewById<VkCheckEditText>(ViewIds.checkEditText)
        codeViewDelegate =
            CodeViewDelegate(codeEditText, errorTextView, roundFrameLayout)
        editTextsController =
            EditTextsController(
                codeViewDelegate
            )
        loader = view.findViewById(ViewIds.progress)

        // Must follow the creation of codeViewDelegate, because for sign-up it attaches the
        // registration tracker to that delegate.
        onBeforeViewReady()

        codeEditText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // The delegate reads errorTextView each time node info is built, so the announced error
        // always matches the label currently visible.
        ViewCompat.setAccessibilityDelegate(codeEditText, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Announce the shown error together with the code field
                if (errorTextView.visibility == View.VISIBLE) {
                    info.error = errorTextView.text
                }
            }
        })

        val root = view.findViewById<ConstraintLayout>(ViewIds.container)
        buttonsController =
            ButtonsController(root, retryClickListenerProvider)
        // loadingButton is nullable; when it is absent, no continue listener is set.
        loadingButton?.setClickListener {
            presenter.onContinueClick()
        }

        initContent()
    }

    override fun onBeforeViewReady() {
        // Only the sign-up flow is tracked for registration funnels; other presenterInfo variants
        // leave the delegate untouched.
        if (presenterInfo is CheckPresenterInfo.SignUp) {
            codeViewDelegate.addTrackingWatcher(registrationTracker)
        }
    }

    override fun onResume() {
        super.onResume()
        focusCode()
    }

    override fun onStart() {
        super.onStart()

        // The first start after creation skips onRestart because stopped is still false. After a
        // stop, the restart is posted to the view's queue and runs later. If view is null, nothing
        // is posted, but the flag is still cleared.
        if (stopped) {
            view?.post {
                presenter.onRestart()
            }
            stopped = false
        }
    }

    override fun onStop() {
        stopped = true
        super.onStop()
    }

    override fun focusCode() {
        codeViewDelegate.focus()
    }

    /**
     * Error state lives in four places (delegate, buttons, edit text, label), and each one is
     * reset here.
     */
    override fun clearError() {
        codeViewDelegate.clearError()
        buttonsController.setError(false)
        codeEditText.setErrorState(false)
        errorTextView.hide()
    }

    override fun setCode(code: String) {
        codeViewDelegate.setCode(code)
    }

    override fun observeCode(): Observable<TextChangeEvent> {
        return codeViewDelegate.observeCode()
    }

    override fun createTitlesController() {
        // This is the only place titlesController is assigned; calling updateCodeState earlier
        // throws UninitializedPropertyAccessException.
        titlesController = TitlesController(rootView)
    }

    override fun setButtonsVisible(isVisible: Boolean) {
        buttonsController.setVisible(isVisible)
    }

    override fun updateCodeState(codeState: MethodSelectorCodeState) {
        titlesController.update(codeState)
        buttonsController.update(codeState)
        editTextsController.update(codeState)
    }

    override fun getEventScreen(): SchemeStatSak.EventScreen {
        return SchemeStatSak.EventScreen.VERIFICATION_PHONE_VERIFY
    }

    override fun setLoading(active: Boolean) {
        // GONE rather than INVISIBLE, so the hidden loader takes no layout space.
        loader.visibility = if (active) View.VISIBLE else View.GONE
    }

    override fun onAttach(context: Context) {
        // Arguments are read before super.onAttach, so the fields are already set when the base
        // class's attach logic runs.
        readArguments()
        super.onAttach(context)
    }

    override fun onDestroyView() {
        // The presenter is detached before the view hierarchy is torn down.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * Built during construction, so it already exists when onBeforeViewReady runs.
     */
    private val registrationTracker: RegistrationTrackingWatcher =
        RegistrationTrackingWatcher(TrackingElement.Registration.SMS_CODE, RegistrationElementsTracker)

    override fun onBeforeDestroyView() {
        // Removes the same instance added in onBeforeViewReady, under the same sign-up condition.
        if (presenterInfo is CheckPresenterInfo.SignUp) {
            codeViewDelegate.removeTrackingWatcher(registrationTracker)
        }
    }

    override fun showError(errorText: String, isNetworkError: Boolean, isErrorCodeError: Boolean) {
        // Branches are checked in order. For example, with isNetworkError and isErrorCodeError
        // both true, only the snackbar appears and the code field is not marked.
        when {
            isNetworkError -> {
                // With no context attached, a network error is silently dropped.
                context?.let { ctx ->
                    ContextThemes.styled(ctx).let {
                        VkSnackbar.Builder(it, SuperAppBridge.ui().snackbarTheme())
                            .setMessage(errorText)
                            .setIcon(Icons.errorIcon)
                            .setIconColor(it.resolveColor(Attrs.iconColor))
                            .build()
                            .show()
                    }
                }
            }
            isErrorCodeError -> {
                codeViewDelegate.showErrorState()
                buttonsController.setError(true)
            }
            else -> {
                // The inline error is used when the delegate allows it; otherwise the text goes to
                // the base class's general error display.
                if (codeViewDelegate.canShowError()) {
                    codeViewDelegate.showError(errorText)
                } else {
                    showErrorMessage(errorText)
                }
            }
        }
    }

    private val methodSelectorDelegate = MethodSelectorDelegateImpl()
    /**
     * The first lambda forwards the chosen method type and the second handles the sheet closing;
     * both call the presenter only when invoked.
     */
    private val methodSelectorCallback = MethodSelectorCallbackImpl(
        { type -> presenter.onMethodSelected(type) },
        { presenter.onMethodSelectorClosed() }
    )

    companion object {

        fun toBundle(bundleArgs: BundleArgs): Bundle {
            // Capacity is only a size hint: six fixed keys plus derivedArgsCount, for example 2
            // gives 10. Because creator runs after the fixed puts, it can also overwrite them.
            return Bundle(bundleArgs.derivedArgsCount + 8).apply {
                putString("phoneMask", bundleArgs.phoneMask)
                putString("validationSid", bundleArgs.validationSid)
                putParcelable("presenterInfo", bundleArgs.presenterInfo)
                putParcelable("verificationMethod", bundleArgs.verificationMethodState)
                putBoolean("requestAccessFactor", bundleArgs.requestAccessFactor)
                putString("login", bundleArgs.login)
                bundleArgs.creator(this)
            }
        }
    }
}
