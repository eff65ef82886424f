/*
 * Suspending contract for recording, and later reporting, whether permissions were requested.
 */
package team.vk.cloud.cleanup.impl.permissions

internal interface CleanupPermissionsRequestStorage {

    suspend fun markRequestedBefore()

    suspend fun wasRequestedBefore(): Boolean
}
