/*
 * Remembers the last app id in private shared preferences and runs a caller's block when the id
 * differs from the stored one; the preferences are opened lazily on first use.
 */
package ru.pelraro.social_auth.presentation

import android.content.Context
import android.content.SharedPreferences
import kotlin.Lazy
import util2.LazyFactory

class LastAppIdStorage(context: Context) {
    /**
     * Not opened in the constructor, only on the first read or write.
     */
    private val preferences: Lazy<SharedPreferences> = LazyFactory.create { openPreferences(context) }

    private fun getPreferences(): SharedPreferences = preferences.value

    /**
     * apply() writes to disk asynchronously, but the next getString already sees the new value.
     */
    private fun saveLastAppId(appId: String) {
        getPreferences().edit()
                .putString(VK_STORAGE_LAST_APP_ID, appId)
                .apply()
    }

    /**
     * Runs [block] when the stored app id differs from [currentAppId].
     * The first app id seen is only stored.
     */
    fun runIfAppIdChanged(currentAppId: String, block: () -> Unit) {
        val lastKnownAppId = getPreferences().getString(VK_STORAGE_LAST_APP_ID, null)

        when {
            lastKnownAppId == null -> saveLastAppId(currentAppId)
            // Example: stored "1", current "2" runs block, then stores "2"; another call with "2"
            // does nothing. The block runs before saving, so if it throws the old id stays stored
            // and it runs again next time.
            lastKnownAppId != currentAppId -> {
                block()
                saveLastAppId(currentAppId)
            }
            else -> Unit
        }
    }

    companion object {
        private const val VK_STORAGE_LAST_APP_ID = "VKID_LAST_APP_ID"

        private fun openPreferences(context: Context): SharedPreferences =
                context.getSharedPreferences("vk_sdk_preferences", Context.MODE_PRIVATE)
    }
}
