/*
 * Stores the push id in Preferences together with the time it was saved. It treats the id as stale
 * once that save time plus the remote pushIdLifetime has passed. currentPushId ignores age, while
 * validPushId applies it.
 */
package ru.pelraro.cloud.pushes.token

import java.util.Calendar

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider

class PushTokenStorage(
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
) {
    fun currentPushId(): String? = preferencesProvider().pushId

    /**
     * Example: saved at 1000 ms with a lifetime of 500 gives 1500, so at 1600 the result is null;
     * at exactly 1500 the id is still returned because the check is strict.
     */
    fun validPushId(): String? = when (preferencesProvider().pushId) {
        null -> null
        else -> {
            val actualIdTime = preferencesProvider().actualPushIdTime + remoteParamsProvider().pushIdLifetime()
            val currentTime = Calendar.getInstance().timeInMillis
            if (actualIdTime < currentTime) {
                null
            } else {
                preferencesProvider().pushId
            }
        }
    }

    /**
     * A null token skips the timestamp update, so the earlier save time stays as it was.
     */
    fun savePushToken(token: String?) {
        preferencesProvider().savePushId(token)
        if (token != null) {
            preferencesProvider().saveActualPushIdTime(Calendar.getInstance().timeInMillis)
        }
    }
}
