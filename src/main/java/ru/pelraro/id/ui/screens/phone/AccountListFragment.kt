/*
 * Shows the accounts offered at a phone-auth SelectAccount step and sends the user on once one is
 * picked. The fragment reads that step from its arguments and builds an AccountsVM through the
 * nested factory, which wraps the step in a PhoneAuthInteractor. It renders each state emission as
 * recycler items whose click handlers call back into the view model, and reacts to route emissions
 * by finishing with tokens or navigating. The step and the saved alreadySent map must both be set
 * before the lazy view model is first read, because the factory pulls them from the fragment.
 */
package ru.pelraro.id.ui.screens.phone

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.HashMap
import app.mailid.dialogs.setupLicence
import app.res.ids2.DrawableRes
import app.res.ids2.LayoutIds
import app.res.ids2.ResourceIds
import app.res.ids2.ResourceIdConstants
import res.StringRes
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.WrongEmailException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.data.api.PhoneAuthService
import ru.pelraro.id.databinding.MailIdFragmentAccountListBinding
import ru.pelraro.id.extensions.fragment.viewModelBy
import ru.pelraro.id.interactor.AuthReadyInteractor
import ru.pelraro.id.interactor.LibverifyHelper
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.interactor.PhoneAuthInteractor.Step
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.presentation.phone.AccountsVM
import ru.pelraro.id.presentation.phone.common.processPhoneErrors
import ru.pelraro.id.presentation.phone.common.watchErrorDialog
import ru.pelraro.id.ui.dialogs.MenuDelegate
import ru.pelraro.id.ui.widgets.recycler.ButtonActionItem
import ru.pelraro.id.ui.widgets.recycler.IconActionItem
import ru.pelraro.id.ui.widgets.recycler.RecyclerItem
import ru.pelraro.id.ui.widgets.recycler.UriActionItem
import viewutils.navigationBarHeight

class AccountListFragment : Fragment() {

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView instead of inflating a second
     * one.
     */
    private val binding: MailIdFragmentAccountListBinding by viewBinding(CreateMethod.BIND)
    /**
     * Lazy so the factory runs only at the first access, in onViewCreated after step and
     * alreadySentMap are assigned; an earlier read would hit the uninitialized lateinit step.
     */
    private val viewModel: AccountsVM by lazy { viewModelBy<AccountsVM>(AccountsFactoryProvider(this)) }
    private lateinit var step: PhoneAuthInteractor.Step.SelectAccount
    /**
     * Null on first creation; only filled from a saved instance state.
     */
    private var alreadySentMap: HashMap<Int, Step>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        activity?.window?.setSoftInputMode(SOFT_INPUT_STATE_HIDDEN)
        // Counted only on a fresh creation, so recreating the fragment does not report the screen
        // again.
        if (savedInstanceState == null) AnalyticsTracker.listener.onScreenShown()

        return inflater.inflate(LayoutIds.accountList, container, false)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        watchErrorDialog(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        super.onViewCreated(view, savedInstanceState)
        with(binding.containerFrame) {
            // Adds the navigation bar height to the existing bottom padding; with a 16px bottom
            // padding and a 48px bar the container ends up at 64px.
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + navigationBarHeight(resources))
        }

        // The safe cast yields null when the key is absent or holds another type, and the view
        // model then receives null.
        alreadySentMap = savedInstanceState?.getSerializable("alreadySent") as? HashMap<Int, Step>
        binding.avatarImage.setImageResource(MailId.config.avatarResId())
        step =
            requireNotNull(arguments?.getSerializable("step") as? Step.SelectAccount)
        viewModel.liveState.observe(viewLifecycleOwner) {
            with(binding) {
                accountRecycler.setData(it.toListItems())
                // The handler reports whether it consumed the error; only a WrongEmailException is
                // consumed here, by navigating away.
                processPhoneErrors("accounts", it.error, viewModel) { t -> t != null && handleWrongEmail(t) }
            }
        }
        // Ready finishes the activity with the tokens, the two navigation steps move on, and any
        // other step throws IllegalStateException.
        viewModel.route.observe(viewLifecycleOwner) { step ->
            when (step) {
                is Step.Ready -> MailId.finishWithResult(
                    activity!!,
                    AuthSuccess(
                        step.authResp.expires,
                        step.authResp.accessToken,
                        step.authResp.refreshToken,
                        MailIdAuthType.PH,
                        null
                    )
                )
                is Step.CheckEmailCode -> {
                    // The step goes along in the arguments so the next screen can read the same
                    // flow data.
                    findNavController().navigate(
                        ResourceIds.actionCheckEmailCode,
                        bundleOf("step" to step)
                    )
                }
                is Step.GotoEmailAuth -> {
                    findNavController().navigate(ResourceIds.actionEmailAuth)
                }
                else -> throw IllegalStateException("$step is not supported")
            }
        }
        // Runs on every layout pass; the footer is set once, when it is still 0. If firstLayout
        // measures 0 at first, the footer stays 0 and the next pass tries again.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            with(binding) {
                if (isAdded && accountRecycler.footerHeight() == 0) {
                    accountRecycler.setFooterHeight(firstLayout.height)
                }
            }
        }
        // The button under the list abandons this step and restarts the phone flow.
        binding.firstLayout.setOnClickListener {
            with(AnalyticsTracker.listener) {
                onNextClicked()
            }
            navigateBackToStart()
        }
        setupLicence(licenceView = binding.licenseAgreement)
    }

    /**
     * One recycler item per account, kept in the view model's order.
     */
    private fun AccountsVM.State.toListItems(): List<RecyclerItem> {
        toString()
        return accounts.map { account ->
            account.toListItem()
        }
    }

    /**
     * Email and Facebook rows both select by id, but the Facebook row passes an extra true flag to
     * selectAccount.
     */
    private fun AccountsVM.AccountItem.toListItem(): RecyclerItem {
        return when (val item = this) {
            is AccountsVM.AccountItem.CreateAccount -> item.createActionItem()
            is AccountsVM.AccountItem.EmailAccount -> UriActionItem(
                item.url,
                null,
                item.name,
                null,
                item.enabled,
                item.wait
            ) {
                onAccountClicked(item)
            }
            is AccountsVM.AccountItem.PhoneAccount -> item.createPhoneItem()
            is AccountsVM.AccountItem.FacebookAccount -> UriActionItem(
                item.url,
                null,
                item.name,
                getString(StringRes.facebookText),
                item.enabled,
                item.wait
            ) {
                onAddAccountClicked(item)
            }
        }
    }

    /**
     * The cast throws ClassCastException for other item kinds; only the EmailAccount row calls
     * this.
     */
    private fun onAccountClicked(account: AccountsVM.AccountItem) {
        with(AnalyticsTracker.listener) {
            onAccountSelected()
        }
        viewModel.selectAccount((account as AccountsVM.AccountItem.EmailAccount).id)
    }

    private fun onAddAccountClicked(account: AccountsVM.AccountItem) {
        with(AnalyticsTracker.listener) {
            onAccountSelected()
        }
        viewModel.selectAccount((account as AccountsVM.AccountItem.FacebookAccount).id, true)
    }

    private fun AccountsVM.AccountItem.PhoneAccount.createPhoneItem(): RecyclerItem {
        // Fires each time the row is built, so on every state emission, not on tap.
        AnalyticsTracker.listener.onAccountSelected()
        return IconActionItem(DrawableRes.phoneIcon, null, phone, null, enabled, wait) {
            selectPhoneAccount(this)
        }
    }

    private fun selectPhoneAccount(account: AccountsVM.AccountItem.PhoneAccount) {
        viewModel.selectAccount(account.id)
    }

    /**
     * Like the phone row, this event fires on every render of the list.
     */
    private fun AccountsVM.AccountItem.CreateAccount.createActionItem(): ButtonActionItem {
        AnalyticsTracker.listener.onCreateAccountShown()
        return ButtonActionItem(DrawableRes.createAccount, getString(StringRes.addAccountText), enabled, wait) {
            // Hands the fragment's own step to the menu; its result comes back through
            // onActivityResult.
            showSelectAccountDialog(step)
        }
    }

    private fun showSelectAccountDialog(step: Step.SelectAccount) {
        MenuDelegate.showSelectAccount(childFragmentManager, step)
    }

    private fun handleWrongEmail(t: Throwable): Boolean {
        return if (t is WrongEmailException) {
            findNavController().navigate(ResourceIds.actionWrongEmail)
            true
        } else {
            false
        }
    }

    private fun navigateBackToStart() {
        // Pops everything up to and including the phone entry screen first, so the restart action
        // lands on a cleared back stack.
        findNavController().popBackStack(ResourceIdConstants.enterPhoneFragment, true)
        findNavController().navigate(ResourceIds.actionRestartAuth)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results that MenuDelegate claims are used: code 1 asks the view model to create the
        // cloud, 2 restarts the flow, others are ignored.
        if (MenuDelegate.handleResult(requestCode, resultCode, data)) {
            when (resultCode) {
                1 -> viewModel.createCloud()
                2 -> navigateBackToStart()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The not-null assertion throws if the state has not emitted yet, so saving relies on the
        // view model having published one.
        outState.putSerializable("alreadySent", viewModel.liveState.value!!.alreadySent)
    }

    /**
     * Supplies the factory as a function so viewModelBy builds it only when the lazy view model is
     * first read.
     */
    class AccountsFactoryProvider(
        private val fragment: AccountListFragment
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return AccountsViewModelFactory(fragment)
        }
    }

    class AccountsViewModelFactory(
        private val fragment: AccountListFragment
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Reads the lateinit step, so create must run after onViewCreated has assigned it.
            val step = fragment.step
            val service = PhoneAuthService.instance
            val interactor = AuthReadyInteractor.instance
            val phoneAuthInteractor = PhoneAuthInteractor(
                service,
                interactor,
                fragment.step,
                LibverifyHelper.getOrCreate(
                    fragment.context!!.applicationContext as Application
                ),
                MailId.config.gdprCheckValue
            )
            // Null on first creation, otherwise the map restored in onViewCreated.
            val alreadySent = fragment.alreadySentMap
            return AccountsVM(step = step, interactor = phoneAuthInteractor, alreadySent = alreadySent) as T
        }
    }
}
