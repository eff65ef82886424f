/*
 * Same suspending operations as MailHelperInteractor: initialize, look up a Helper by index two
 * ways, and apply an update request.
 */
package team.vk.cloud.mail.helper.api.domain

import app.count.Helper
import app.count.UpdateHelperRequest

interface MailHelperRepository {
    suspend fun initialize()

    suspend fun getHelper(index: Int): Helper?

    suspend fun getHelperResult(index: Int): Result<Helper>

    suspend fun updateHelper(helperRequest: UpdateHelperRequest): Result<Unit>
}
