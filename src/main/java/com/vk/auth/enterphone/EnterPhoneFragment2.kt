/*
 * Runs the phone-entry screen. onCreate reads an EnterPhonePresenterInfo from the arguments and
 * builds an EnterPhonePresenter from it, and the fragment then serves as the EnterPhoneView that
 * the presenter drives. onViewCreated binds the views and wires the continue buttons and country
 * picker to the presenter. It then attaches the presenter and adds the text watchers one frame
 * later, and onDestroyView undoes the keyboard observer, terms controller and presenter
 * attachment. A flag set in onCreateView picks one of two layouts, and error display, text styling
 * and the extra loading button all branch on it. The info variant selects the stats screen, the
 * tracked elements and the SignUp-only phone tracker.
 */
package com.vk.auth.enterphone

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import g8.LayoutIds
import authresources.StringIds
import g8.ViewIds
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.enterphone.choosecountry.ChooseCountryDialog
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.main.TermsLinkBuilder
import com.vk.auth.ui.TopBarFactory
import com.vk.auth.ui.VkAuthPhoneView
import com.vk.auth.utils.KeyboardVisibility
import com.vk.auth.utils.PaddingKeyboardObserver
import com.vk.auth.utils.ViewUtils2
import com.vk.core.extensions.TextWatcherAdapter
import com.vk.core.extensions.gone
import com.vk.core.extensions.resolveResourceId
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.visible
import com.vk.core.view.components.button.VkButton
import com.vk.registration.funnels.RegistrationElementsTracker
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.TrackingElement
import com.vk.registration.funnels.TrackingElementHolder
import com.vk.rx.RxEvent
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.ui.DeviceTypeHelper
import io.reactivex.rxjava3.core.Observable
import app.auth.legal.TermsController
import themeresources.AttrIds
import theme.ThemeColors

open class EnterPhoneFragment2 :
    BaseAuthFragment<EnterPhonePresenter>(),
    EnterPhoneView {

    /**
     * Assigned in onCreate, or earlier by getEventScreen if that runs first; its variant decides
     * tracking and the reported screen.
     */
    private lateinit var presenterInfo: EnterPhonePresenterInfo
    /**
     * Makes the input-number interaction report fire at most once per fragment instance.
     */
    private var isTyped = false

    protected lateinit var termsController: TermsController

    /**
     * Kept so onDestroyView can unregister exactly the observer that onViewCreated added, which
     * stops it from padding a view that is gone.
     */
    private var keyboardListener: PaddingKeyboardObserver? = null

    protected lateinit var rootContainer: View
    protected lateinit var titleView: TextView
    protected lateinit var subtitleView: TextView
    protected lateinit var phoneView: VkAuthPhoneView
    protected lateinit var phoneErrorView: TextView
    protected lateinit var legalNotesView: TextView

    /**
     * Set in onCreateView before any view is bound; every later layout branch reads this value, so
     * it must not change after inflation.
     */
    private var useNewLayout: Boolean = false
    /**
     * Looked up only on the new layout and stays null otherwise, which is why every use goes
     * through a safe call.
     */
    private var altButton: VkButton? = null

    /**
     * Reads presenterInfo, which onCreate assigns before calling super.onCreate; calling this
     * before that assignment would throw because the lateinit field is still unset.
     */
    override fun createPresenter(savedInstanceState: Bundle?): EnterPhonePresenter {
        return EnterPhonePresenter(
            presenterInfo,
            authConfig().createRouter(this),
            savedInstanceState,
            DeviceTypeHelper.useNewDesign(requireContext())
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val bundle = requireArguments()
        // API 33 and later use the typed getter; older versions use the untyped one with a safe
        // cast, so a missing or mistyped entry yields null on both paths.
        val parcelable = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(KEY_PRESENTER_INFO, EnterPhonePresenterInfo::class.java)
        } else {
            bundle.getParcelable<Parcelable>(KEY_PRESENTER_INFO) as? EnterPhonePresenterInfo
        }
        // Throws when the arguments lack the info; createArgs is what puts it under the matching
        // key.
        presenterInfo = parcelable!!
        // Must come after the assignment so that anything the base class does in onCreate can rely
        // on presenterInfo.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        useNewLayout = DeviceTypeHelper.useNewDesign(requireContext())
        // The new layout is inflated directly, while the old one goes through the base class
        // helper.
        return if (useNewLayout) {
            inflater.inflate(LayoutIds.enterPhoneNew, container, false)
        } else {
            inflateLayout(inflater, container, LayoutIds.enterPhone)
        }
    }

    override fun onDestroyView() {
        keyboardListener?.let { KeyboardVisibility.removeObserver(it) }
        termsController.unbind()
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootContainer = view.findViewById(ViewIds.rootContainer)
        titleView = view.findViewById(ViewIds.title)
        subtitleView = view.findViewById(ViewIds.subtitle)
        phoneView = view.findViewById(ViewIds.phone)
        phoneErrorView = view.findViewById(ViewIds.phoneError)
        legalNotesView = view.findViewById(ViewIds.legalNotes)

        if (useNewLayout) {
            // The button may be absent from the layout; hiding content while loading leaves only
            // the progress indicator visible on it.
            altButton = view.findViewById<VkButton>(ViewIds.continueButton)?.apply {
                setHideContentOnLoading(true)
            }
            applyTextStyles(view)
        }

        phoneView.setHideCountryField(authConfig().shouldHideCountryField())
        // Created only after legalNotesView and useNewLayout are set, because
        // createTermsController reads both, along with the continue button's text.
        termsController = createTermsController()
        phoneView.setChooseCountryClickListener { presenter.onChooseCountryClick() }

        // Both buttons call the same presenter method; throttling collapses rapid repeated taps.
        continueButton()?.setThrottledClickAction {
            presenter.onContinueClick()
        }
        altButton?.setThrottledClickAction {
            presenter.onContinueClick()
        }

        // Attached only after the views, buttons and terms controller are ready, so presenter
        // calls that arrive during attach find them bound.
        presenter.attachView(this)

        // Posting defers the watchers past the current call, so any phone text the presenter fills
        // in synchronously during attachView does not count as typing or reach the tracker.
        view.post {
            addInputListeners()
        }

        keyboardListener = PaddingKeyboardObserver(rootContainer).also {
            KeyboardVisibility.addObserver(it)
        }

        // The help entry is optional in the layout and is shown only when the help controller
        // reports that it is available.
        view.findViewById<View>(ViewIds.help)?.run {
            visibility = if (helpController().isAvailable()) View.VISIBLE else View.GONE
            setOnClickListener {
                helpController().open(requireContext(), getEventScreen())
            }
        }
    }

    /**
     * Maps the info variant to a stats screen: Validate gives VERIFICATION_ENTER_NUMBER, SignUp
     * gives REGISTRATION_PHONE, and Auth or missing arguments fall back to the base screen. A
     * parsed info is cached into presenterInfo.
     */
    override fun getEventScreen(): SchemeStatSak.EventScreen {
        // The screen can be requested before onCreate, so the arguments are read here as well.
        val info = if (::presenterInfo.isInitialized) presenterInfo else run {
            val extras = arguments ?: return super.getEventScreen()
            val parcelable = if (Build.VERSION.SDK_INT >= 33) {
                extras.getParcelable(KEY_PRESENTER_INFO, EnterPhonePresenterInfo::class.java)
            } else {
                extras.getParcelable<Parcelable>(KEY_PRESENTER_INFO) as? EnterPhonePresenterInfo
            }
            (parcelable ?: return super.getEventScreen())
                .also { presenterInfo = it }
        }
        return when (info) {
            is EnterPhonePresenterInfo.Validate -> SchemeStatSak.EventScreen.VERIFICATION_ENTER_NUMBER
            is EnterPhonePresenterInfo.SignUp -> SchemeStatSak.EventScreen.REGISTRATION_PHONE
            else -> super.getEventScreen()
        }
    }

    /**
     * Disables only the phone input; the buttons are locked separately through setButtonsLocked.
     */
    override fun setLocked(lock: Boolean) {
        phoneView.setEnabled(!lock)
    }

    /**
     * Returns nothing before the views are bound. For SignUp it returns lambdas, so the phone and
     * the country id are read when tracking happens, not now.
     */
    override fun getTrackingElements(): List<Pair<TrackingElement.Registration, () -> String?>> {
        if (!::phoneView.isInitialized) return emptyList()
        return when (presenterInfo) {
            is EnterPhonePresenterInfo.SignUp -> listOf(
                TrackingElement.Registration.PHONE_NUMBER to { phoneView.phoneWithoutCode },
                TrackingElement.Registration.PHONE_COUNTRY to { phoneView.country.id.toString() },
            )
            else -> super.getTrackingElements()
        }
    }

    /**
     * SignUp additionally gets phoneTracker, while phoneTextWatcher is added for every variant;
     * removeInputListeners must mirror this exactly.
     */
    override fun addInputListeners() {
        when (presenterInfo) {
            is EnterPhonePresenterInfo.SignUp ->
                phoneView.addTextWatcher(phoneTracker)

            else -> Unit
        }
        phoneView.addTextWatcher(phoneTextWatcher)
    }

    override fun removeInputListeners() {
        when (presenterInfo) {
            is EnterPhonePresenterInfo.SignUp ->
                phoneView.removeTextWatcher(phoneTracker)

            else -> Unit
        }
        phoneView.removeTextWatcher(phoneTextWatcher)
    }

    override fun arguments(): Observable<RxEvent> = phoneView.phoneChanges()

    /**
     * Must mirror error and showInvalidPhoneError: the new layout shows errors inside phoneView,
     * while the old one uses a red background and a separate TextView.
     */
    override fun clearError() {
        if (useNewLayout) {
            phoneView.hideErrorText()
        } else {
            phoneView.hideErrorBackground()
            phoneErrorView.gone()
        }
    }

    /**
     * The alternate button shows the same loading state as the base class's own indicator.
     */
    override fun setLoading(active: Boolean) {
        super.setLoading(active)
        altButton?.setLoading(active)
    }

    override fun error(errorText: String) {
        if (useNewLayout) {
            phoneView.showErrorText(errorText)
        } else {
            phoneErrorView.text = errorText
            phoneView.showErrorBackground()
            phoneErrorView.visible()
        }
    }

    override fun setButtonsLocked(lock: Boolean) {
        continueButton()?.setEnabled(!lock)
        altButton?.setEnabled(!lock)
    }

    override fun setPhoneWithoutCode(phoneWithoutCode: String) {
        phoneView.fillPhone(phoneWithoutCode, true)
    }

    override fun showInvalidPhoneError() {
        val errorText = getString(StringIds.invalidPhoneError)
        if (useNewLayout) {
            phoneView.showErrorText(errorText)
        } else {
            phoneErrorView.text = errorText
            phoneView.showErrorBackground()
            phoneErrorView.visible()
        }
    }

    override fun setCountry(country: Country) {
        phoneView.selectCountry(country)
    }

    /**
     * The tag identifies the dialog in the parent fragment manager.
     */
    override fun showChooseCountrySheet() {
        ChooseCountryDialog.show(requireContext(), parentFragmentManager, "ChooseCountry")
    }

    override fun setChooseCountryEnable(isEnabled: Boolean) {
        phoneView.setChooseCountryEnable(isEnabled)
    }

    override fun countrySelections(): Observable<Country> {
        return phoneView.countryChanges()
    }

    override fun clearPhoneInput() {
        phoneView.clearPhone()
    }

    /**
     * Called only for the new layout; the back action initialises ViewUtils2 before handing the
     * press to the activity.
     */
    private fun applyTextStyles(view: View) {
        TopBarFactory.applyBackTopBar(view) {
            ViewUtils2.initialize(requireContext())
            activity?.onBackPressed()
        }

        val context = requireContext()
        TextViewCompat.setTextAppearance(titleView, context.resolveResourceId(AttrIds.titleTextAppearance))
        TextViewCompat.setTextAppearance(subtitleView, context.resolveResourceId(AttrIds.subtitleTextAppearance))
        TextViewCompat.setTextAppearance(legalNotesView, context.resolveResourceId(AttrIds.legalNotesTextAppearance))

        // Set after the appearances are applied so the text sits flush with the new layout's
        // spacing.
        titleView.includeFontPadding = false
        subtitleView.includeFontPadding = false
        legalNotesView.includeFontPadding = false
    }

    /**
     * Open for subclasses. The link colour attribute depends on the layout, and the button label
     * falls back to the default continue string when there is no continue button or it has no
     * text.
     */
    protected open fun createTermsController(): TermsController {
        val linkTextColor = ThemeColors.resolveColor(
            requireContext(),
            if (useNewLayout) AttrIds.termsLinkColorNew else AttrIds.termsLinkColor
        )
        return TermsController(
            presenter,
            legalNotesView,
            continueButton()?.text?.toString() ?: getString(StringIds.continueText),
            false,
            linkTextColor
        ) { baseText ->
            textFormatter.getTermsText(requireContext(), baseText)
        }
    }

    /**
     * count > 0 means characters were inserted and before > 0 means characters were removed; for
     * example, typing one digit gives count 1 and triggers the single report.
     */
    private val phoneTextWatcher = object : TextWatcherAdapter() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (count > 0 || before > 0) {
                if (!isTyped) {
                    RegistrationFunnel.trackInputNumberInteraction()
                    isTyped = true
                }
            }
        }
    }

    /**
     * Registered only for the SignUp variant, through addInputListeners.
     */
    private val phoneTracker =
        TrackingElementHolder(TrackingElement.Registration.PHONE_NUMBER, RegistrationElementsTracker)

    /**
     * Used inside the terms controller's formatter lambda to build the terms text from the base
     * text.
     */
    private val textFormatter = TermsLinkBuilder.createDefault()

    companion object {
        private const val KEY_PRESENTER_INFO = "presenterInfo"

        // The bundle is sized for its single entry, stored under the key that onCreate and
        // getEventScreen read.
        fun createArgs(presenterInfo: EnterPhonePresenterInfo): Bundle {
            return Bundle(1).also { it.putParcelable(KEY_PRESENTER_INFO, presenterInfo) }
        }
    }
}
