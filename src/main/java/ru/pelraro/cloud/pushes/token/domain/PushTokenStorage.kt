/*
 * Keeps the current push token and its save time in Preferences, and judges freshness against a
 * lifetime read from remote configuration.
 */
package ru.pelraro.cloud.pushes.token.domain

import java.util.Calendar
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class PushTokenStorage(
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>
) {
    fun getPushToken(): String? = preferencesProvider().getPushId()

    // The stored token counts as valid only within the remotely configured lifetime since it was saved
    fun getValidPushToken(): String? {
        preferencesProvider().getPushId() ?: return null
        // Example: saved at 1000 with lifetime 500 gives 1500, so a current time of 1400 returns
        // the token and 1600 returns null.
        val timeForToken = preferencesProvider().getPushIdSaveTime() + remoteParamsProvider().getPushTokenLifetime()
        val currentTime = Calendar.getInstance().timeInMillis
        return if (timeForToken >= currentTime) {
            preferencesProvider().getPushId()
        } else {
            null
        }
    }

    fun savePushToken(token: String?) {
        preferencesProvider().savePushId(token)
        // Saving null clears the token but leaves the old save time in place.
        token?.let {
            preferencesProvider().setPushIdSaveTime(Calendar.getInstance().timeInMillis)
        }
    }
}
