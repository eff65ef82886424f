package com.vk.accountmanager.di

import com.vk.accountmanager.domain.AccountManagerRepository
import com.vk.accountmanager.domain.VkAuthSyncManager

/**
 * The account manager's part of the component graph, looked up by its class in the app's
 * ComponentRegistry.
 */
interface AccountManagerComponent {

    /** The accounts stored in the system account manager. */
    fun accountRepository(): AccountManagerRepository

    /** Copies the auth sessions into the system account manager. */
    fun accountManagerInteractor(): VkAuthSyncManager
}
