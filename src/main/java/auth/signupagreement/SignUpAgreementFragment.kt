/*
 * Shows the sign-up agreement screen, choosing between two layouts and two wordings. Arguments
 * built by createArguments carry the existing-account flag, which onCreate reads. onCreateView
 * then records whether the new design applies, and onViewCreated uses both values to fill the
 * title, subtitle, icon and legal notes. The legal-notes link helper and the continue button both
 * reach the AgreementPresenter, which is attached only after the views are wired. The link helper
 * lives from onViewCreated until onDestroyView releases it.
 */
package auth.signupagreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import g8.LayoutIds
import authres.ResourceIds
import g8.ViewIds
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.main.TermsLinkBuilder
import com.vk.auth.signupagreement.SignUpAgreementInfo
import com.vk.auth.ui.TopBarFactory
import com.vk.auth.utils.ViewUtils
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveStyleAttr
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.util.coreLazy
import com.vk.core.view.model.DrawableSources
import com.vk.core.view.model.IconModel
import com.vk.superapp.ui.DeviceTypeHelper
import icons.IconResources
import terms.TermsController
import theme.ThemeAttrs
import com.vk.core.extensions.resolveColorAttr

class SignUpAgreementFragment : BaseAuthFragment<AgreementPresenter>(), AuthView {
    /**
     * Set in onCreateView and read in onViewCreated, so the view-setup branches match the layout
     * that was inflated.
     */
    private var useNewLayout: Boolean = false
    /**
     * Created lazily and referenced only from the legal-notes formatter, so existing-account
     * screens never touch it.
     */
    private val legalTextFormatter: TermsLinkBuilder by coreLazy {
        TermsLinkBuilder.getInstance()
    }
    private lateinit var legalNotesView: TextView
    /**
     * Stays null when the account already exists, because no linked legal text is built then.
     */
    private var legalNotesLinker: TermsController? = null
    /**
     * Selects the existing-account wording and hides legal notes; false when the arguments or the
     * key are missing.
     */
    private var accountExisting: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written by createArguments.
        accountExisting = arguments?.getBoolean("isAccountExisting") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before onViewCreated, which branches on this flag to add the top bar, the icon
        // and the text styles.
        useNewLayout = DeviceTypeHelper.isNewDesign(requireContext())
        if (useNewLayout) {
            return inflater.inflate(LayoutIds.agreementLayoutNew, container, false)
        } else {
            return inflateScreen(inflater, container, LayoutIds.agreementLayout)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the link helper along with the view; the safe call covers the existing-account
        // case where none was built.
        legalNotesLinker?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (useNewLayout) {
            // Back in the top bar hides the keyboard before delegating to the activity's back
            // handling.
            TopBarFactory.applyBackTopBar(view) {
                ViewUtils.hideKeyboard(requireContext())
                activity?.onBackPressed()
            }
        }
        // Example: with accountExisting true, the title, the subtitle and, in the new layout, the
        // icon all use the existing-account resources.
        val titleRes = if (accountExisting) ResourceIds.titleExistingAccount else ResourceIds.titleNewAccount
        val titleTextView = view.findViewById<TextView>(ViewIds.title).apply {
            setText(titleRes)
        }
        if (useNewLayout) {
            val iconRes = if (accountExisting) IconResources.existingAccountIcon else IconResources.newAccountIcon
            val imageView = view.findViewById<ImageView>(ViewIds.icon)
            val icon = IconModel.resolveIconRes(iconRes)
            imageView.setImageDrawable(DrawableSources.loadDrawable(icon, requireContext()))
        }
        val subtitleRes = if (accountExisting) ResourceIds.subtitleExistingAccount else ResourceIds.subtitleNewAccount
        val subtitleTextView = view.findViewById<TextView>(ViewIds.subtitle).apply {
            setText(subtitleRes)
        }
        legalNotesView = view.findViewById(ViewIds.legalNotes)
        if (useNewLayout) {
            // Text appearances are resolved from theme attributes, so the new design's type styles
            // follow the current theme.
            titleTextView.setTextAppearance(requireContext().resolveStyleAttr(ThemeAttrs.titleTextAppearance))
            subtitleTextView.setTextAppearance(requireContext().resolveStyleAttr(ThemeAttrs.subtitleTextAppearance))
            legalNotesView.setTextAppearance(requireContext().resolveStyleAttr(ThemeAttrs.captionTextAppearance))
        }
        // Only new accounts see the legal notes; the presenter serves as the terms actions for
        // their links, and the link color attribute depends on the layout.
        if (!accountExisting) {
            legalNotesLinker = TermsController(
                termsActions = presenter(),
                targetView = legalNotesView,
                terms = getString(ResourceIds.legalNotesText),
                shortenTerms = false,
                linkColor = requireContext().resolveColorAttr(
                    if (useNewLayout) ThemeAttrs.linkColorNew else ThemeAttrs.linkColor
                ),
                textFormatter = { legalTextFormatter.getTermsText(requireContext(), it) }
            )
        } else {
            legalNotesView.hide()
        }
        // The continue button may be absent; clicks are throttled to damp repeated taps.
        continueButton()?.setThrottledClickAction {
            presenter().continueSignUp()
        }
        // Attached after the listeners are set up, so the presenter works with a fully wired view.
        presenter().attachView(this)
        // The help button is optional in the layout and is shown only when the help delegate
        // reports help as available.
        view.findViewById<View>(ViewIds.helpButton)?.apply {
            visibility = if (helpDelegate().isAvailable()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener {
                helpDelegate().openHelp(requireContext(), currentScreen())
            }
        }
    }

    /**
     * Each new presenter starts with its terms flag set to true.
     */
    override fun createPresenter(savedInstanceState: Bundle?): AgreementPresenter = SignUpAgreementPresenter(true)

    override fun setLocked(lock: Boolean) {

    }

    companion object {
        /**
         * Builds the arguments read in onCreate; only the existing-account flag is passed.
         */
        fun createArguments(info: SignUpAgreementInfo): Bundle {
            return Bundle().apply {
                putBoolean("isAccountExisting", info.isAccountExisting)
            }
        }
    }
}
