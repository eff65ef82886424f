/*
 * Reads and stores Helper objects locally, keyed by their integer index.
 */
package team.vk.cloud.mail.helper.data.local

import app.count.Helper

interface HelperLocalSource {
    suspend fun getHelper(index: Int): Helper?

    suspend fun saveHelper(helper: Helper)
}
