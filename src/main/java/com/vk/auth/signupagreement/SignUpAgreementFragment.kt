/*
 * Shows the sign-up agreement screen, whose text depends on an account-existing flag.
 * createArguments puts the flag in the arguments, onCreate reads it, and onViewCreated uses it. A
 * new account gets title and subtitle strings for new sign-up plus a TermsControllerNew that
 * renders clickable legal notes. An existing account gets the "existing" strings and the notes are
 * hidden. In both cases the continue button reports to the presenter, and the controller is
 * released when the view is destroyed.
 */
package com.vk.auth.signupagreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import authresources.LayoutIds
import authresources.StringIds
import authresources.ViewIds
import uiresources.Dimens
import uiutils.ResourceUtils
import com.vk.auth.base.AuthDialogs
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.main.TermsTextDelegate
import com.vk.auth.terms.TermsControllerNew
import com.vk.core.extensions.hide
import com.vk.core.extensions.setOnClick
import com.vk.core.util.lazyFast

class SignUpAgreementFragment : BaseAuthFragment<SignUpAgreementPresenter>(), AuthDialogs {

    /**
     * It defaults to false, so absent arguments are treated as a new account.
     */
    private var accountExisting = false
    /**
     * This is set only for a new account, so when the account exists, release in onDestroyView has
     * nothing to act on.
     */
    private var termsController: TermsControllerNew? = null
    private lateinit var legalNotesView: TextView
    /**
     * The delegate is built on the first call to the text provider, which happens only when a
     * terms controller exists.
     */
    private val termsDelegate by lazyFast { TermsTextDelegate.create() }

    override fun createPresenter(savedInstanceState: Bundle?): SignUpAgreementPresenter {
        return SignUpAgreementPresenterImpl(true)
    }

    override fun setLocked(lock: Boolean) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountExisting = arguments?.getBoolean(ARG_IS_ACCOUNT_EXISTING) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateLayout(inflater, container, LayoutIds.signUpAgreement)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        termsController?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, accountExisting = true selects signUpExistingTitle here and
        // signUpExistingSubtitle below.
        view.findViewById<TextView>(ViewIds.title)
            .setText(if (!accountExisting) StringIds.signUpTitle else StringIds.signUpExistingTitle)
        view.findViewById<TextView>(ViewIds.subtitle)
            .setText(if (!accountExisting) StringIds.signUpSubtitle else StringIds.signUpExistingSubtitle)

        legalNotesView = view.findViewById(ViewIds.legalNotes)

        if (!accountExisting) {
            // The initial button text is the loading button's current label, or an empty string
            // when there is no button. The lambda replaces the controller's default format string
            // with the delegate's terms text.
            termsController = TermsControllerNew(
                presenter = presenter,
                legalNotesView = legalNotesView,
                buttonText = loadingButton?.text?.toString().orEmpty(),
                underlineLinks = false,
                linksColor = ResourceUtils.getColor(context = requireContext(), id = Dimens.linksColor),
            ) { buttonText ->
                termsDelegate
                    .getTermsText(
                        context = requireContext(),
                        buttonText = buttonText
                    )
            }
        } else {
            // An existing account gets no terms controller, only a hidden notes view.
            legalNotesView.hide()
        }

        // The listener is attached for both new and existing accounts.
        loadingButton?.setOnClick {
            presenter.onContinueClick()
        }
    }

    companion object {
        /**
         * This key is shared by createArguments and onCreate.
         */
        private const val ARG_IS_ACCOUNT_EXISTING = "isAccountExisting"

        fun createArguments(info: SignUpAgreementInfo): Bundle {
            return Bundle().apply {
                putBoolean(ARG_IS_ACCOUNT_EXISTING, info.isAccountExisting)
            }
        }
    }
}
