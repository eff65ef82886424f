package repository

import app.rustore.billing.WebAuthorizationInfo
import app.rustore.billing.WebAuthorizationResult
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the web pay authorization the store hands over: the current info (null when none is
 * saved) and the results of each authorization attempt as they arrive.
 */
interface WebAuthorizationInfoRepository {
    val updates: Flow<WebAuthorizationResult>

    fun authorizationInfo(): WebAuthorizationInfo?

    fun save(info: WebAuthorizationInfo?)
}
