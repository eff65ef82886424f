/*
 * Suspending contract to initialize, fetch a Helper by index as a nullable or a Result, and send
 * update requests.
 */
package team.vk.cloud.mail.helper.api.domain

import app.count.Helper
import app.count.UpdateHelperRequest

interface MailHelperInteractor {
    suspend fun initialize()

    suspend fun getHelper(index: Int): Helper?

    suspend fun getHelperResult(index: Int): Result<Helper>

    suspend fun updateHelper(updateHelperRequest: UpdateHelperRequest): Result<Unit>
}
