/*
 * Builds the conscious-registration screen and forwards its clicks to the presenter. onCreateView
 * picks one of two layouts from the device design flag. onViewCreated then wires the buttons,
 * binds a terms-text controller and fills the title and subtitle from the arguments or default
 * strings. The design flag must be set in onCreateView before onViewCreated reads it. The terms
 * controller created in onViewCreated is unbound in onDestroyView.
 */
package com.vk.auth.consciousregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import g8.LayoutIds
import authresources.StringIds
import g8.ViewIds
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.main.LegalInfoOpenerDelegate
import com.vk.auth.main.TermsLinkBuilder
import com.vk.auth.screendata.ConsciousRegistrationScreenData
import com.vk.auth.terms.TermsTextController
import com.vk.auth.ui.TopBarFactory
import com.vk.auth.utils.AuthUtils
import com.vk.core.extensions.gone
import com.vk.core.view.components.button.VkButton
import app.text.render.applyTextStyle
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.superapp.utils.RippleBackgroundHelper
import theme.ThemeColors
import uiresources.AttrIds

class VkConsciousRegistrationFragment :
    BaseAuthFragment<ConsciousRegistrationView>(),
    AuthView {

    companion object {
        /**
         * The key written here must match the one onViewCreated reads, or the screen silently
         * shows the default title and subtitle.
         */
        fun createArguments(screenData: ConsciousRegistrationScreenData): Bundle =
            Bundle().apply {
                putParcelable("conscious_registration_screen_data", screenData)
            }
    }

    /**
     * It is assigned only in onViewCreated, and onDestroyView dereferences it, so it must be bound
     * before the view is torn down.
     */
    private lateinit var termsTextController: TermsTextController
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    /**
     * This flag chooses the layout, the extra view setup, the link colour attribute and whether
     * the close button gets a ripple background.
     */
    private var isNewDesign = false

    override fun setLocked(locked: Boolean) {
        // nothing to do
    }

    override fun createPresenter(savedInstanceState: Bundle?): ConsciousRegistrationView =
        ConsciousRegistrationPresenter(
            LegalInfoOpenerDelegate(requireContext())
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The flag is computed here so that onViewCreated, which always runs after this method,
        // sees the value that matches the inflated layout.
        isNewDesign = DeviceTypeHelper.useNewDesign(requireContext())
        return if (isNewDesign) {
            inflater.inflate(LayoutIds.conscious_registration_fragment_new, container, false)
        } else {
            inflateLayout(inflater, container, LayoutIds.conscious_registration_fragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        termsTextController.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val termsTextView = view.findViewById<TextView>(ViewIds.terms_text)
        val closeButton = view.findViewById<View>(ViewIds.close_button)
        titleView = view.findViewById(ViewIds.title)
        subtitleView = view.findViewById(ViewIds.subtitle)
        // The progress view is hidden when the layout contains one, and the safe call skips it
        // otherwise.
        view.findViewById<View>(ViewIds.progress)?.gone()
        if (isNewDesign) {
            // The new-design-only top bar and text styles are applied before the buttons are
            // wired.
            setupViews(view)
        }
        val continueButtonView = view.findViewById<View>(ViewIds.continue_button)
        // The same label goes to the base class's continue button and to the layout's button when
        // that is a VkButton. Both calls are null-safe.
        getContinueButton()?.text = getString(StringIds.start_using_apps)
        (continueButtonView as? VkButton)?.text = getString(StringIds.start_using_apps)
        continueButtonView?.setOnClickListener { presenter.onContinueClick() }
        // Unlike the other lookups, closeButton is used without a null check, so both layouts must
        // contain a close_button view.
        closeButton.setOnClickListener { presenter.onCloseClick() }
        if (!isNewDesign) {
            RippleBackgroundHelper.applyRippleBackground(closeButton)
        }
        val hrefColor = if (isNewDesign) {
            AttrIds.link_color_new
        } else {
            AttrIds.link_color
        }
        val termsLinkBuilder = TermsLinkBuilder.getInstance()
        // Link taps inside the terms text go to the presenter, which opens them through the
        // legal-info delegate. Colours are resolved from theme attributes for the current context.
        termsTextController = TermsTextController(
            false,
            ThemeColors.resolveColor(requireContext(), hrefColor),
            ThemeColors.resolveColor(requireContext(), AttrIds.terms_text_color),
            presenter::onLegalInfoLinkClick
        )
        termsTextController.bind(termsTextView)
        // The terms wording is built with the same start_using_apps label as the continue button.
        termsTextController.setTerms(
            termsLinkBuilder.getTermsText(
                requireContext(),
                getString(StringIds.start_using_apps)
            )
        )

        val screenData = arguments?.getParcelable<ConsciousRegistrationScreenData>(
            "conscious_registration_screen_data"
        )
        // If the arguments or either field are missing, the code falls back to the bundled default
        // strings.
        val titleText = screenData?.title
            ?: getString(StringIds.conscious_registration_title)
        val subtitleText = screenData?.subtitle
            ?: getString(StringIds.conscious_registration_subtitle)
        titleView?.text = titleText
        subtitleView?.text = subtitleText
        AuthUtils.hideKeyboard(view.context)

        // The help button is optional. When present, it is shown only if the help delegate reports
        // it is available, and a tap opens help for this screen's name.
        view.findViewById<View>(ViewIds.help_button)?.let { helpButton ->
            helpButton.visibility = if (getHelpDelegate().isAvailable()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            helpButton.setOnClickListener {
                getHelpDelegate().openHelp(
                    requireContext(),
                    getHelpScreenName()
                )
            }
        }
    }

    // Top bar and text styles used only by the new design layout
    private fun setupViews(view: View) {
        // The back arrow in the top bar routes through goBack, so the keyboard is hidden first.
        TopBarFactory.applyBackTopBar(view, this::goBack)
        (view.findViewById<View>(ViewIds.continue_button) as? VkButton)?.let {
            it.hideContentOnLoading = true
        }
        view.applyTextStyle(ViewIds.title, AttrIds.title_text_style)
        view.applyTextStyle(ViewIds.subtitle, AttrIds.subtitle_text_style)
        view.applyTextStyle(ViewIds.terms_text, AttrIds.terms_text_style)
    }

    /**
     * This hides the keyboard before delegating to the activity's back handling, which may be null
     * once the fragment is detached.
     */
    private fun goBack() {
        AuthUtils.hideKeyboard(requireContext())
        activity?.onBackPressed()
    }
}
