/*
 * Stores the current epoch milliseconds as the last-shown time that the policy compares with
 * today.
 */
package app.overquota

import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

class WarningTimestampSaver(
    private val preferencesProvider: Provider<Preferences>
) {
    fun saveCurrentTime() {
        preferencesProvider().setOverquotaWarningShownTime(System.currentTimeMillis())
    }
}
