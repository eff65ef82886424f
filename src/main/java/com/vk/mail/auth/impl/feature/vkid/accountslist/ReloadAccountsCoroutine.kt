/*
 * Reloads silent accounts after an auth result, refreshes the stored tokens and passes the list
 * back to the view model. If loading fails, it restores the previous loaded state and emits a
 * message error built from the auth result.
 */
package com.vk.mail.auth.impl.feature.vkid.accountslist

import auth.vkid2.AccountsState
import auth.vkid2.ErrorState
import com.vk.mail.auth.impl.core.domain.auth.AuthFlowResult.AuthResultData
import java.util.concurrent.CancellationException
import jalratec.SilentAccountResult

internal suspend fun reloadAccounts(
    viewModel: VkIdAccountsListViewModel,
    accountsState: AccountsState.AccountsLoaded,
    authResult: AuthResultData,
) {
    val result = try {
        viewModel.silentAccountsInteractor.loadAccounts(VkIdAccountsListViewModel.silentTimeoutMs)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being reported as a failed
        // reload.
        throw e
    } catch (e: Throwable) {
        // Restore the previous list and report the failure.
        viewModel.logger.e("[VkidAccounts] Could not reload accounts.", e)
        viewModel.mutableState.value = accountsState
        viewModel.mutableEvents.emit(ErrorState.MessageErrorState(code = authResult.code, message = authResult.message))
        return
    }

    // Only Success and Empty mark the accounts as fetched in the session store; a timeout gives an
    // empty list without that mark.
    val accounts = when (result) {
        is SilentAccountResult.Success -> {
            viewModel.mailAuthSessionStore.onAccountsFetched()
            result.accounts
        }
        is SilentAccountResult.TimedOut -> emptyList()
        is SilentAccountResult.Empty -> {
            viewModel.mailAuthSessionStore.onAccountsFetched()
            emptyList()
        }
    }

    viewModel.logger.i("[VkidAccounts] Accounts have been reloaded.")
    val credentialsMap = viewModel.buildCredentialsMap(accounts)
    // Tokens are stored from the reloaded list before handleAccountsLoaded runs, and an empty list
    // still passes through both steps.
    viewModel.silentCredentialsRepository.updateTokens(credentialsMap)
    viewModel.handleAccountsLoaded(authResult, accounts)
}
