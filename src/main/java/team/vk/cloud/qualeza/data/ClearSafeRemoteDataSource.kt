/*
 * Contract for a suspending call that clears the safe and reports success as a Boolean.
 */
package team.vk.cloud.qualeza.data

interface ClearSafeRemoteDataSource {
    suspend fun clearSafe(): Boolean
}
