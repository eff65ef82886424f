/*
 * Returns the stored web pay token only while at least 60 seconds of its ttl remain, and null
 * otherwise. The token's age is the system time repository's clock minus its receiving time.
 */
package app.billing4

import app.rustore.billing.WebPayToken
import repository.SystemTimeRepository
import repository.WebAuthorizationInfoRepository

class ValidAuthorizationFinder(
    private val webAuthorizationInfoRepository: WebAuthorizationInfoRepository,
    private val systemTimeRepository: SystemTimeRepository,
) {

    fun findValidAuthorization(): WebPayToken? {
        val currentTime = systemTimeRepository.getCurrentTimeMillis()
        val authorizationData = webAuthorizationInfoRepository.authorizationInfo()?.webPayToken
        if (authorizationData != null) {
            // Dividing the elapsed milliseconds by 1000 gives seconds, the unit of the ttl that is
            // subtracted next.
            val timePassed = (currentTime - authorizationData.receivingTime) / 1000
            // Example: with ttl 3600 and the token received 3,550,000 ms ago, timePassed is 3550
            // and timeLeft is 50, so the method returns null.
            val timeLeft = authorizationData.ttl - timePassed
            // the token counts as valid only with at least 60 seconds left
            if (timeLeft >= 60) {
                return authorizationData
            }
        }
        return null
    }
}
