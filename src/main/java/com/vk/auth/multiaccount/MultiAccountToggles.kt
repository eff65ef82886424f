/*
 * Keeps the session-manager flag in private shared preferences of the auth library's app context.
 * The flag is read lazily only once, so a later setSessionManagerEnabled is persisted but
 * isSessionManagerEnabled keeps its first value for the process.
 */
package com.vk.auth.multiaccount

import android.content.Context
import com.vk.auth.main.VkClientAuthLib

object MultiAccountToggles {

    private val preferences =
        VkClientAuthLib.getAppContext().getSharedPreferences("multi_account_toggles_name_prefs", Context.MODE_PRIVATE)

    private val sessionManagerEnabledLazy = lazy { readSessionManagerEnabled() }

    /**
     * A missing key reads as false.
     */
    private fun readSessionManagerEnabled() = preferences.getBoolean("is_session_manager_enabled_for_sdk", false)

    internal val isSessionManagerEnabled
        get() = sessionManagerEnabledLazy.value

    fun setSessionManagerEnabled(isSessionManagerEnabled: Boolean) {
        // commit writes synchronously, so the value is on disk when the call returns.
        preferences.edit().putBoolean("is_session_manager_enabled_for_sdk", isSessionManagerEnabled).commit()
    }
}
