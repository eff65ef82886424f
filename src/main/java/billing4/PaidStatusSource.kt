/*
 * Pairs a suspending refresh with a boolean flow that observes paid status.
 */
package billing4

import kotlinx.coroutines.flow.Flow

interface PaidStatusSource {
    suspend fun refresh()
    fun observePaid(): Flow<Boolean>
}
