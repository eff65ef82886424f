/*
 * Handles the account actions of a logout screen. Add account, change account and full exit each
 * log analytics and then launch a logout through the use case with different flags. The shared
 * canProceed flag lets only the first of these three actions through, and later calls do nothing.
 * The dialog methods only send report events on the IO dispatcher and never touch the flag.
 * getAccountsCount reads the number of accounts from AccountManager.
 */
package ru.pelraro.cloud.feature.logout.presentation

import android.accounts.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import reporting.SidebarLogoutReporter
import ru.pelraro.cloud.analytics.LoginAnalytics
import ru.pelraro.cloud.authorization.accountmanager.getMailCloudAccounts
import ru.pelraro.cloud.feature.logout.UserLogoutUseCase

@HiltViewModel
class LogoutViewModel @Inject constructor(
    private val userAuthorizationInteractor: UserLogoutUseCase,
    private val accountManager: AccountManager
) : ViewModel() {

    // Only the first account action triggers a logout
    private val canProceed = AtomicBoolean(true)

    /**
     * Queries AccountManager on the calling thread each time, and nothing is cached.
     */
    fun getAccountsCount(): Int {
        return accountManager.getMailCloudAccounts().size
    }

    fun onAddAccount(place: String) {
        if (canProceed.get()) {
            canProceed.set(false)
            LoginAnalytics.logActiveLogout(place, "add_account")

            // The logout runs in viewModelScope on its default dispatcher and is cancelled if the
            // ViewModel is cleared first.
            viewModelScope.launch {
                // Only this path passes isBackLoginPossible = true. Change account leaves every
                // flag at the use case's defaults.
                userAuthorizationInteractor.logout(isBackLoginPossible = true)
            }
        }
    }

    fun onChangeAccount(place: String) {
        if (canProceed.get()) {
            canProceed.set(false)
            LoginAnalytics.logActiveLogout(place, "change_account")

            viewModelScope.launch {
                userAuthorizationInteractor.logout()
            }
        }
    }

    fun onDialogAddAccountPress(loginAccountsCount: Int) {
        // Reporting runs on Dispatchers.IO inside viewModelScope, so it is cancelled if the
        // ViewModel is cleared before it finishes.
        viewModelScope.launch(Dispatchers.IO) {
            SidebarLogoutReporter.logAddAccountDialog(loginAccountsCount)
        }
    }

    fun onDialogChangeAccountPress(loginAccountsCount: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            SidebarLogoutReporter.logChangeAccountDialog(loginAccountsCount)
        }
    }

    fun onDialogLogoutCancel(loginAccountsCount: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            SidebarLogoutReporter.logCancelDialog(loginAccountsCount)
        }
    }

    fun onDialogLogoutPress(loginAccountsCount: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            SidebarLogoutReporter.logLogoutCleanupDialog(loginAccountsCount)
        }
    }

    /**
     * Full exit clears user information and revokes the token. It is logged with logLogoutFromScreen
     * rather than logActiveLogout.
     */
    fun onExitAccount(place: String) {
        if (canProceed.get()) {
            canProceed.set(false)
            LoginAnalytics.logLogoutFromScreen(place)

            viewModelScope.launch {
                userAuthorizationInteractor.logout(
                    clearUserInformation = true,
                    revokeToken = true
                )
            }
        }
    }
}
