/*
 * Hosts the mail-accounts loading step. It shows a loader while the view model fetches accounts.
 * Once the accounts load, it swaps in a child fragment: the accounts list when accounts were
 * loaded, or the bind-email screen when none were found. State comes either from the view model's
 * currentState, when a result already exists, or from its stateEffect flow after loadAccounts is
 * called. Results from the child list are routed back to the view model through a fragment result
 * listener.
 */
package com.vk.mail.auth.impl.feature.mail.dividing.presentation

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import auth.ext.getAuthViewModel
import com.vk.auth.commonerror.handler.CommonErrorHandler
import com.vk.auth.commonerror.handler.CommonErrorHandlerFactory
import com.vk.mail.auth.impl.core.ui.mvvm.extensions.lazyViewModel
import ru.pelraro.credentialsexchanger.presentation.fragment.BindEmailFragment
import com.vk.mail.auth.impl.feature.mail.accountslist.MailAccountsListArgs
import com.vk.mail.auth.impl.feature.mail.accountslist.presentation.MailAccountsListFragment
import com.vk.registration.funnels.ScreenProvider
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.analytics.mail.MailBindScreenAnalytics
import app.mail.flow.sharedDependencies
import app.mail.flow.sharedModules
import ids.StringRes
import ids.ViewIds
import loader.LoaderFragment
import mailauth.flow.ServiceLocator
import mail.accounts.state.AccountsState
import sdk.ui.VkSdkFragment
import usecase.GetMailAccListByVkIdUseCase
import usecase.GetSilentTokenUseCase
import kotlinx.coroutines.launch

internal class MailAccountsLoadingFragment : LoaderFragment(StringRes.loaderTitle, true), ScreenProvider {

    /**
     * Both use cases are built on the same repository instance, and the view model is created only
     * on first access.
     */
    private val viewModel by lazyViewModel { sharedModules().mailComponent().mailAccountsRepository().let { repository ->
         MailAccountsLoadingViewModel(
             silentTokenUseCase = GetSilentTokenUseCase(repository),
             mailAccListByVkIdUseCase = GetMailAccListByVkIdUseCase(repository),
             router = sharedDependencies().navigation().router(),
             authViewModel = getAuthViewModel(),
             statSender = sharedDependencies().getAnalytics().statSender(),
             apiService = ServiceLocator.apiService,
             contractsProvider = sharedDependencies().contractsProvider()
         )
    } }

    override fun createCommonApiErrorHandler(): CommonErrorHandler {
        // Dismissing an error dialog leaves this screen through a back press.
        return CommonErrorHandlerFactory.create(requireContext()) { dialog ->
            onErrorDialogDismissed(dialog)
        }
    }

    override fun onViewReady() {
        // A Loaded or AccountsNotFound currentState means a result already exists, so the child is
        // shown again without reloading.
        when (val state = viewModel.currentState) {
            is AccountsState.Loaded -> {
                val fragment = MailAccountsListFragment.newInstance(MailAccountsListArgs(state.accountsData))
                showContent()
                // A child is added only when none exists yet, so recreating the view does not
                // stack a second list or bind screen.
                if (childFragmentManager.fragments.lastOrNull() == null) {
                    showFragment(fragment)
                }
            }
            is AccountsState.AccountsNotFound -> {
                // The source comes from newInstance, which stores an enum name. valueOf throws if
                // the string is not a Source constant.
                val source = arguments?.getString("bind_screen_source") ?: "NON_BINDED_FLOW"
                val fragment: Fragment = BindEmailFragment.newInstance(MailBindScreenAnalytics.Source.valueOf(source))
                showContent()
                if (childFragmentManager.fragments.lastOrNull() == null) {
                    showFragment(fragment)
                }
            }
            else -> {
                showLoader()
                // Collection is tied to the view lifecycle and starts before loadAccounts is
                // called. It stops when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.stateEffect.collect { state ->
                        handleState(state)
                    }
                }
                viewModel.loadAccounts()
            }
        }
    }

    private fun handleState(state: AccountsState) {
        when(state){
            is AccountsState.Failed -> {
                // Failures go to the common API error handler, whose dialog closes the screen on
                // dismissal via onErrorDialogDismissed.
                commonApiErrorHandler.handle(state.throwable, null) { error ->
                    error.show()
                }
            }
            is AccountsState.Loaded -> {
                // Unlike the cached path in onViewReady, a freshly emitted Loaded or
                // AccountsNotFound state is first reported to the view model.
                viewModel.onLoaded()
                val fragment = MailAccountsListFragment.newInstance(MailAccountsListArgs(state.accountsData))
                showContent()
                if (childFragmentManager.fragments.lastOrNull() == null) {
                    showFragment(fragment)
                }
            }
            AccountsState.Loading -> {
                showLoader()
            }
            AccountsState.AccountsNotFound -> {
                viewModel.onNotFound()
                val source = arguments?.getString("bind_screen_source") ?: "NON_BINDED_FLOW"
                val fragment: Fragment = BindEmailFragment.newInstance(MailBindScreenAnalytics.Source.valueOf(source))
                showContent()
                if (childFragmentManager.fragments.lastOrNull() == null) {
                    showFragment(fragment)
                }
            }
        }
    }

    override fun showLoader() {
        super.showLoader()
        // The toolbar is visible while loading and hidden while a child fragment is shown.
        setToolbarVisible(true)
    }

    override fun showChildFragment(fragment: Fragment) {
        super.showChildFragment(fragment)
        setToolbarVisible(false)
    }

    private fun onErrorDialogDismissed(dialog: DialogInterface) {
        requireActivity().onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener is on childFragmentManager, so it receives results set by child fragments
        // under this key. Results are delivered only while this fragment is at least started.
        childFragmentManager.setFragmentResultListener(
            "MailAccountsListFragment RESULT_KEY",
            this
        ) { requestKey, bundle ->
            onResultReceived(requestKey, bundle)
        }
    }

    private fun onResultReceived(requestKey: String, bundle: Bundle) {
        // A bundle that parseResult cannot read is ignored.
        val result = MailAccountsListFragment.parseResult(bundle) ?: return
        viewModel.onObtainMailAccountsResult(result)
    }

    override fun getScreen(): EventScreen {
        // Reports the screen of the current child in the fragment container. It falls back to
        // NOWHERE when there is no child, the child is not a ScreenProvider, or the lookup throws.
        return runCatching {
            (childFragmentManager.findFragmentById(ViewIds.fragmentContainer) as? ScreenProvider)?.getScreen()
        }.getOrNull() ?: EventScreen.NOWHERE
    }

    companion object {

        fun newInstance(source: MailBindScreenAnalytics.Source): VkSdkFragment =
            MailAccountsLoadingFragment().apply {
                arguments = Bundle().apply {
                    // The enum name is stored so onViewReady and handleState can restore it with
                    // valueOf.
                    putString("bind_screen_source", source.name)
                }
            }
    }
}
