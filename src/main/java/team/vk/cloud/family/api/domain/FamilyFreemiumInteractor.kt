/*
 * Contract for family freemium status queries, purchase by product id, webview message handling
 * and status refresh.
 */
package team.vk.cloud.family.api.domain

interface FamilyFreemiumInteractor {
    suspend fun isPurchased(): Boolean
    suspend fun getExpirationTime(): Long
    suspend fun isTrialActive(): Boolean
    suspend fun purchase(productId: String): Result<Unit>
    suspend fun isAvailable(): Boolean
    suspend fun isSubscribed(): Boolean
    /**
     * The message may be null, so implementations must handle a missing message.
     */
    suspend fun handleWebviewMessage(webviewMessage: String?): Boolean
    suspend fun refreshStatus()
}
