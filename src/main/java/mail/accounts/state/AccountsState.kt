/*
 * Models mail account loading as in progress, none found, loaded with data, or failed with its
 * error.
 */
package mail.accounts.state

import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.MailAccounts

sealed interface AccountsState {

    data object Loading : AccountsState

    data object AccountsNotFound : AccountsState

    class Loaded(val accountsData: MailAccounts) : AccountsState

    class Failed(val throwable: Throwable) : AccountsState
}
