/*
 * Shows the non-cancelable VK ID accounts list on top of the base account-list fragment. A view
 * model is built lazily from shared modules, shared dependencies and the fragment arguments. That
 * same view model supplies the adapter and the title and logo for the item config. Once the view
 * exists, two coroutines in lifecycleScope render each emitted accounts list and show a
 * placeholder on each update-state emission.
 */
package com.vk.mail.auth.impl.feature.vkid.accountslist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import accountlist.ui2.AccountListAdapter
import accountlist.AccountsListItemConfig
import accountlist.ui2.BaseAccountListFragment
import com.vk.mail.auth.impl.core.ui.mvvm.extensions.lazyViewModel
import com.vk.stat.sak.scheme.SchemeStatSak
import app.mail.flow.sharedDependencies
import app.mail.flow.sharedModules
import auth.ext.getAuthViewModel
import auth.ext.lazyArguments
import auth.ext.withArguments
import auth.vkid2.VkidAccountUiData
import kotlinx.coroutines.launch

/**
 * Экран со списком доступных аккаунтов.
 */
internal class VkIdAccountsListFragment : BaseAccountListFragment<VkidAccountUiData>(
    isCancelable = false
) {

    companion object {
        /**
         * Attach the arguments here; argsLazy reads them back when the view model is first built.
         */
        fun newInstance(args: VkidAccountsListArgs): Fragment {
            return VkIdAccountsListFragment().withArguments(args)
        }
    }

    private val viewModelLazy = lazyViewModel { createViewModel() }

    private val argsLazy = lazyArguments<VkidAccountsListArgs>()

    /**
     * Built on the first getConfig call, which also forces the view model to be created.
     */
    private val configLazy = lazy {
        AccountsListItemConfig(
            titleResId = viewModelLazy.value.getTitleResId(),
            logoResId = viewModelLazy.value.getLogoResId(),
            divideByEmail = true
        )
    }

    /**
     * The view model's callback object serves as the adapter, so the view model owns the list.
     */
    override fun createAdapter(): AccountListAdapter<VkidAccountUiData> {
        return viewModelLazy.value.callback
    }

    override fun getConfig(): AccountsListItemConfig {
        return configLazy.value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // lifecycleScope ties collection to the fragment rather than to its view, so it stops only
        // when the fragment is destroyed.
        lifecycleScope.launch {
            viewModelLazy.value.showAccounts.collect {
                showAccounts(it)
            }
        }

        lifecycleScope.launch {
            // The emitted value is ignored, so each emission just shows the placeholder again.
            viewModelLazy.value.updateState.collect {
                showPlaceholder()
            }
        }
    }

    override fun getScreen(): SchemeStatSak.EventScreen = SchemeStatSak.EventScreen.START_PROCEED_AS

    /**
     * Runs once, through viewModelLazy. The email and the initial accounts come from the
     * arguments, and the auth view model acts as the result sender.
     */
    private fun createViewModel(): VkIdAccountsListViewModel {
        return VkIdAccountsListViewModel(
            getJalsaVelSuccessUseCase = sharedModules().auth.jalsaVelSuccessUseCase,
            config = sharedModules().auth.configComponent.configProvider.flavor,
            getMaskedPhoneUseCase = sharedModules().phone.maskedPhoneUseCase,
            sendJalsaVelStatsUseCase = sharedDependencies().jalsaVelStatsUseCase,
            params = VkidAccountsListParams(
                email = argsLazy.value.email,
                initialAccounts = argsLazy.value.jalraTecAccounts
            ),
            analyticsLogger = sharedDependencies().analyticsLogger,
            mailPluginAnalyticsLogger = sharedDependencies().analytics.mailPluginLogger,
            listener = sharedDependencies().analytics.superapp.mailListener,
            dispatchers = AccountsListDispatchers(
                ioDispatcher = sharedDependencies().dispatchers.io,
                defaultDispatcher = sharedDependencies().dispatchers.default,
                resultSender = getAuthViewModel()
            )
        )
    }
}
