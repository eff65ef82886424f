/*
 * Bundles multi-account settings. Most of them are lambdas, so their values are read each time
 * they are invoked rather than fixed at construction.
 */
package com.vk.superapp.multiaccount.api

data class MultiAccountConfig(
    private val isActiveUserPushesOnly: () -> Boolean,
    val maxUsersAccount: MaxUsersAccount,
    private val multiAccountInfoUpdater: MultiAccountInfoUpdater = MultiAccountInfoUpdater(),
    private val interruptibleScheduler: () -> Boolean,
    private val isNftAvailable: () -> Boolean,
    val isProfilesSwitcherOnDemand: () -> Boolean = { false }
) {

    /** Whether the account list is refreshed before it is shown; no setting asks for it. */
    fun needRefreshAccounts(): () -> Boolean = { false }

    companion object {
        /**
         * Allows 3 master users with 3 related users each, so maxUsers is 12. Pushes go to the
         * active user only, NFT is unavailable and the scheduler is not interruptible.
         */
        val DEFAULT = MultiAccountConfig(
            isActiveUserPushesOnly = { true },
            maxUsersAccount = MaxUsersAccount(3, 3),
            multiAccountInfoUpdater = MultiAccountInfoUpdater(),
            interruptibleScheduler = { false },
            isNftAvailable = { false }
        )
    }
}
