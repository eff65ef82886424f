/*
 * Models the account list as either still loading or loaded with the accounts to show.
 */
package auth.vkid2

sealed interface AccountsState {
    data class AccountsLoaded(val accounts: List<VkidAccountUiData>) : AccountsState
    data object Loading : AccountsState
}
