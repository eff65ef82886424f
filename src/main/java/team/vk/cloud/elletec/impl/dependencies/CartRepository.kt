/*
 * Abstracts the deletion of a cloud file by its path as a suspending call.
 */
package team.vk.cloud.elletec.impl.dependencies

interface CartRepository {
  suspend fun deleteByCloudPath(cloudPath: String)
}
