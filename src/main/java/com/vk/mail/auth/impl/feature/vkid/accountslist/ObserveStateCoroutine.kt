/*
 * Drives the fragment from its view model state: Loading calls the fragment's update handler, and
 * a loaded list is logged by count, then rendered.
 */
package com.vk.mail.auth.impl.feature.vkid.accountslist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import auth.vkid2.AccountsState

class ObserveStateCoroutine(private val fragment: VkidAccountsListFragment) {

    // Collects the view model state only while the fragment is at least started.
    suspend fun invoke() = fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels handling of an older state, if still suspended, once a newer one
        // arrives; other states are ignored.
        fragment.viewModel.state.collectLatest { state ->
            if (state == AccountsState.Loading) {
                fragment.handleStateUpdate()
            } else if (state is AccountsState.AccountsLoaded) {
                fragment.viewModel.logAccountsCount(state.accounts.size)
                fragment.renderAccounts(state.accounts)
            }
        }
    }

}
