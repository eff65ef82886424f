/*
 * Decides whether the quota warning should appear now: the use case's conditions must hold and the
 * stored last-shown time must not fall on today in the device's time zone.
 */
package app.overquota

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.utils.isSameDay

class OverquotaWarningPolicy(
    private val preferencesProvider: Provider<Preferences>,
    private val isNeedToShowOverquotaWarningUseCase: ShowOverquotaWarningUseCase
) {
    private fun isNotShownToday(): Boolean {
        val lastShownMillis = preferencesProvider().getOverquotaWarningShownTime()
        // A zero or negative stored time means the warning was never shown.
        if (lastShownMillis <= 0) return true
        val lastShownDate = Instant.ofEpochMilli(lastShownMillis)
            .atZone(ZoneId.systemDefault()).toLocalDateTime()
        return !(lastShownDate.isSameDay(LocalDateTime.now()))
    }

    /**
     * The date check runs only when the use case returns true.
     */
    fun shouldShowWarning(): Boolean =
        isNeedToShowOverquotaWarningUseCase.isNeedToShowOverquotaWarning() && isNotShownToday()
}
