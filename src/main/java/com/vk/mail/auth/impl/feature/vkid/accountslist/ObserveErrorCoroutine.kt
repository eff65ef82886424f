/*
 * Forwards error events from the accounts-list view model to the fragment's error handler.
 * Throwable errors and message errors take separate handler paths, and nothing happens when the
 * handler is null.
 */
package com.vk.mail.auth.impl.feature.vkid.accountslist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import auth.vkid2.ErrorState
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeError(fragment: VkidAccountsListFragment) {
    // Collection runs only while the fragment is at least STARTED, stops below it and restarts
    // when it returns.
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.viewModel.events.collectLatest { event ->
            when (event) {
                is ErrorState.ThrowableErrorState ->
                    fragment.errorHandler?.c(event.throwable, null) { it.d() }
                is ErrorState.MessageErrorState ->
                    fragment.errorHandler?.a()?.showAlert(event.toUiModel(fragment.requireContext()))
            }
        }
    }
}
