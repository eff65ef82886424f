// Stand-in for the VK API SDK's process-wide API state (com.vk.api.sdk): the signed-in users' credentials the SDK calls
// are made with, which the auth library sets, clears on removing an account and resets before syncing accounts.
package com.vk.api.sdk

import android.content.Context

object VkApiState {

    @Volatile
    var credentials: List<ApiCall> = emptyList()
        private set

    fun setCredentials(credentials: List<ApiCall>) {
        this.credentials = credentials
    }

    /** The stored session is dropped; calls go without credentials until new ones are set. */
    fun clearSession(context: Context) {
        credentials = emptyList()
    }

    fun resetState() {
        credentials = emptyList()
    }
}
