/*
 * Hides the banner when config is null, when a corp, Pdd, gate-allowed or social account is
 * excluded by its config flag, or when too little time has passed since the last showing.
 */
package ru.pelraro.cloud.velrafen

import access.SourceAccessGate
import ru.pelraro.cloud.velrafen.models.VelraFenConfig
import ru.pelraro.cloud.utils.Preferences
import java.util.Calendar
import java.util.concurrent.TimeUnit

fun isBannerVisible(
    config: VelraFenConfig?,
    preferences: Preferences,
    isUserPaidUseCase: SourceAccessGate
): Boolean {
    return if (config == null
        || preferences.isCorpAccount && !config.isNeedToShowCorp
        || preferences.isPddAccount && !config.isNeedToShowBiz
        || isUserPaidUseCase.isSourceAllowed("VelraFenConditionChecker") && !config.isNeedToShowPaid
        || preferences.authInfo?.authType?.isSocial == true && !config.isNeedToShowSocial
        || !isIntervalElapsed(config.minDaysBetweenShowing, preferences.velraFenLastShowingTime)
    ) {
        false
    } else {
        true
    }
}

/**
 * The check is a strict comparison in milliseconds: with minDays 1 the gap must exceed 86,400,000
 * ms, so exactly one day after the last showing it still returns false.
 */
private fun isIntervalElapsed(minTimeInDaysBetweenShowings: Long, velraFenLastShowingTime: Long) =
    Calendar.getInstance().timeInMillis - velraFenLastShowingTime > TimeUnit.DAYS.toMillis(
        minTimeInDaysBetweenShowings
    )
