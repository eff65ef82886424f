/*
 * Pushes the delegate's session list and the current token into the account sync manager once per
 * install, and records completion in a private preferences file so later calls return early. A
 * volatile flag plus a synchronized block mean concurrent callers in one process run the sync at
 * most once.
 */
package com.vk.auth.multiaccount

import android.content.Context
import android.content.SharedPreferences
import com.vk.accountmanager.domain.VkAuthSyncManager
import com.vk.superapp.api.core.CoreDispatchers

class AccountManagerSyncHelper(
    context: Context,
    private val sessionManagerDelegate: SessionManagerDelegate,
    private val vkAuthSyncManager: VkAuthSyncManager
) {

    private val syncPrefs: SharedPreferences = context.getSharedPreferences(KEY_ACCOUNT_MANAGER_SYNCED, Context.MODE_PRIVATE)

    @Volatile
    private var synced = false

    fun syncAccountManager() {
        if (synced || syncPrefs.getBoolean(KEY_IS_ALREADY_SYNCED, false)) {
            synced = true
            return
        }

        // The unlocked check is only a fast path. The flag is checked again under the lock, so a
        // thread that waited sees the first thread's result and skips the sync.
        synchronized(this) {
            if (!synced) {
                vkAuthSyncManager.sync(
                    sessions = sessionManagerDelegate.getSessions().toProfileItemList(),
                    token = CoreDispatchers.getConfig().getToken()
                )
                // This is written only after sync returns. If sync throws, neither flag is set and
                // a later call retries.
                syncPrefs.edit().putBoolean(KEY_IS_ALREADY_SYNCED, true).apply()
            }
            synced = true
        }
    }

    companion object {
        private const val KEY_ACCOUNT_MANAGER_SYNCED = "sak_account_manager_already_synced"
        private const val KEY_IS_ALREADY_SYNCED = "is_already_synced_key"
    }
}
