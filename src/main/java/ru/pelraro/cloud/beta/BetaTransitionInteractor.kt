/*
 * Decides whether the beta transition screen should be shown, and to which group: corporate
 * dogfooders or ordinary beta users. getGroupForShowingTransitionScreen runs the gating checks
 * first and resolves the group only after they pass. The caller then calls
 * markScreenShownAndGetConfig, which stamps the show time that the delay check reads. It also
 * calls getDogfoodingRequest, which must get a group other than NONE.
 */
package ru.pelraro.cloud.beta

import app.beta.models.BetaTransitionScreenParams
import app.beta.models.DogfoodingParams
import java.time.Clock
import ru.pelraro.cloud.beta.models.BetaGroups
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UrlUtils
import ru.pelraro.cloud.utils.googleplayservice.GooglePlayServicesAvailabilityProvider

class BetaTransitionInteractor(
    private val configProvider: BetaTransitionConfigProvider,
    private val playServicesAvailability: GooglePlayServicesAvailabilityProvider,
    private val betaInfo: BetaInfoHelper,
    private val preferences: Preferences,
    private val urlUtils: UrlUtils,
    private val webBetaProvider: WebBetaProvider
) {
    private fun resolveBetaGroups(): BetaGroups {
        return when {
            // CORP is tested first, so a user in a listed domain with dogfooding on gets CORP even
            // when beta for users or a web beta session also applies.
            configProvider.isDogfoodingEnabled && isUserEmailDomainInList() -> BetaGroups.CORP
            configProvider.isBetaForUsersEnabled || webBetaProvider.isWebBetaSession() -> BetaGroups.USER
            else -> BetaGroups.NONE
        }
    }

    private fun isTransitionUrlValid(): Boolean = urlUtils.isValidUrl(configProvider.betaTransitionScreenConfig.transitionUrl)

    private fun isDogfoodingDialogDelayPassed(): Boolean {
        val lastDogfoodingDialogShowTime = Preferences.getInstance().dogfoodingDialogLastShowingTime
        // For example, with the screen last shown at 1000 ms and a delay of 5000, the check fails
        // at 5999 ms and passes from 6000 ms on.
        return Clock.systemUTC().millis() - lastDogfoodingDialogShowTime >= configProvider.betaTransitionScreenConfig.showDialogDelayMillis
    }

    // Users whose e-mail domain is in the configured list belong to the corporate group
    private fun isUserEmailDomainInList(): Boolean {
        val connectedEmail = preferences.userEmail.orEmpty()
        // Takes everything after the first @, so a@b@c gives b@c; the result must match a list
        // entry exactly.
        val emailDomain = if (connectedEmail.contains("@")) {
            connectedEmail.substringAfter("@")
        } else {
            ""
        }
        return configProvider.dogfoodingConfig.validDomainList.contains(emailDomain)
    }

    private fun isPlayServicesAvailable(): Boolean = playServicesAvailability.isAvailable()

    private suspend fun needShowBetaTransitionScreen(): Boolean {
        // The local checks run before the suspending new-version check, so that check is skipped
        // when either of them already fails.
        if (!isPlayServicesAvailable()) return false
        if (!isTransitionUrlValid()) return false
        return betaInfo.hasNewBetaVersion() && isDogfoodingDialogDelayPassed()
    }

    fun markScreenShownAndGetConfig(): BetaTransitionScreenParams {
        preferences.dogfoodingDialogLastShowingTime = Clock.systemUTC().millis()
        return configProvider.betaTransitionScreenConfig
    }

    fun getDogfoodingRequest(group: BetaGroups): DogfoodingParams = when (group) {
        BetaGroups.USER -> DogfoodingParams()
        BetaGroups.CORP -> configProvider.dogfoodingConfig
        else -> error("Illegal state in getDogfoodingRequest")
    }

    suspend fun getGroupForShowingTransitionScreen(): BetaGroups {
        return if (needShowBetaTransitionScreen()) resolveBetaGroups() else BetaGroups.NONE
    }
}
