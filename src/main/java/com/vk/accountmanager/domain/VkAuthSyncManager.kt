package com.vk.accountmanager.domain

import com.vk.accountmanager.domain.BaseAuthRequest.ImapServersSerializer

/**
 * Writes the app's signed-in profiles into the system account manager.
 */
interface VkAuthSyncManager {

    /** Stores [sessions] as accounts, authorised with [token] when one is set. */
    fun sync(sessions: List<ImapServersSerializer>, token: String?)
}
