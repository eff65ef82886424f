/*
 * A synchronous counter: increment raises it and get reads the current total.
 */
package team.vk.cloud.elletec.impl.domain

interface TotalViewedPhotoForCleanupRepository {
  fun increment()
  fun get(): Int
}
