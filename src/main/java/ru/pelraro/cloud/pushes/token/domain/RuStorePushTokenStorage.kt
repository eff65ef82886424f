/*
 * Reads and writes the RuStore push token in preferences on the IO dispatcher, and records the
 * time whenever a non-null token is saved.
 */
package ru.pelraro.cloud.pushes.token.domain

import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

class RuStorePushTokenStorage(
    private val preferencesProvider: Provider<Preferences>,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun getPushToken(): String? =
        withContext(ioDispatcher) {
            preferencesProvider().getRuStorePushToken()
        }

    suspend fun savePushToken(pushToken: String?) = withContext(ioDispatcher) {
        preferencesProvider().setRuStorePushToken(pushToken)
        // Saving null clears the token but keeps the old timestamp, because only a non-null token
        // sets it to the current time in milliseconds.
        if (pushToken != null) {
            preferencesProvider().setRuStorePushTokenTimestamp(Calendar.getInstance().timeInMillis)
        }
    }
}
