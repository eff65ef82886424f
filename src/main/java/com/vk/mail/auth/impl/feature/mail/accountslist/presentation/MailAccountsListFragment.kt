/*
 * Shows an account list whose adapter and toolbar config come from a MailAccountsListViewModel,
 * and forwards each result that view model emits to the parent fragment manager. The view model is
 * built lazily from the fragment's arguments and shared dependencies, then kept in the fragment's
 * ViewModelStore. The toolbar config is read from the view model on first use. Callers create the
 * fragment with newInstance and decode results with fromBundle.
 */
package com.vk.mail.auth.impl.feature.mail.accountslist.presentation

import accountlist.ui2.BaseAccountListFragment
import accountlist.ui2.BaseAccountListFragmentConfig
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.mail.flow.sharedDependencies
import app.mail.flow.sharedModules
import auth.ext.lazyArguments
import auth.ext.withArguments
import com.vk.mail.auth.impl.feature.mail.accountslist.MailAccountsListArgs
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.MailAccount
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.api.core.CoreDispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class MailAccountsListFragment :
    BaseAccountListFragment<MailAccount>() {

    /**
     * Reading config creates the view model if it does not exist yet, because createState asks it
     * for its toolbarState.
     */
    private val state by lazy { createState(this) }

    override val config: BaseAccountListFragmentConfig
        get() = state

    override fun createAdapter() = viewModel.accountsListModel

    override fun getScreen() = EventScreen.NOWHERE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Collection is cancelled whenever the lifecycle drops below STARTED and restarts on
            // each return to STARTED.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each result goes into a bundle under RESULT and is posted under RESULT_KEY,
                // where a newer post replaces one that no listener has taken yet.
                viewModel.results.collectLatest { result ->
                    parentFragmentManager.setFragmentResult(
                        RESULT_KEY,
                        toBundle(result)
                    )
                }
            }
        }
    }

    private class ViewModelFactory2(
        private val function: () -> MailAccountsListViewModel
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and casts whatever function returns, so it only suits requests for
         * MailAccountsListViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return function() as T
        }
    }

    // Resolves the view model from the fragment's store, creating it with the given function on first access
    private class ViewModelCreator(
        private val fragment: Fragment,
        private val function: () -> MailAccountsListViewModel
    ) : () -> MailAccountsListViewModel {
        override fun invoke(): MailAccountsListViewModel {
            // ViewModelProvider returns the instance already held in the store, so function runs
            // only when none exists, and not again when a configuration change recreates the
            // fragment.
            return ViewModelProvider(fragment.viewModelStore, ViewModelFactory2(function))[MailAccountsListViewModel::class]
        }
    }

    private val viewModel by lazy(ViewModelCreator(this) { createViewModel(this) })

    companion object {

        private const val RESULT = "RESULT"

        private const val RESULT_KEY = "MailAccountsListFragment RESULT_KEY"

        private fun toBundle(result: MailAccountsListResult): Bundle {
            return bundleOf(
                RESULT to result
            )
        }

        @Suppress("DEPRECATION")
        fun fromBundle(data: Bundle?): MailAccountsListResult? {
            if (data == null) return null
            // From API 33 the typed getParcelable overload is used; older versions use the
            // deprecated untyped call with a safe cast, which yields null for a missing key or a
            // value of another type.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelable(RESULT, MailAccountsListResult::class.java)
            } else {
                data.getParcelable(RESULT) as? MailAccountsListResult
            }
        }

        fun newInstance(args: MailAccountsListArgs): Fragment {
            return MailAccountsListFragment().withArguments(args)
        }

        private fun createState(data: MailAccountsListFragment): BaseAccountListFragmentConfig {
            return data.getViewModel().toolbarState
        }

        private fun createViewModel(data: MailAccountsListFragment): MailAccountsListViewModel {
            // The accounts come from the MailAccountsListArgs that newInstance attached, and the
            // view model's work runs on the default core dispatcher.
            return MailAccountsListViewModel(
                accountsData = data.lazyArguments<MailAccountsListArgs>().value.accountsData,
                baseLogger = data.sharedDependencies().logger,
                flavor = data.sharedModules().config().mailAuth().flavorConfiguration().internalFlavor(),
                mailAccountsListAnalytics = data.sharedDependencies().analytics.mail().stat(),
                clientAnalytics = data.sharedDependencies().analytics.auth(),
                viewModelDispatcher = CoreDispatchers.dispatchers().default,
            )
        }

    }

    private fun getViewModel(): MailAccountsListViewModel {
        return viewModel
    }

}
