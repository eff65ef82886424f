/*
 * Declares two non-suspending millisecond time sources, one for elapsed time and one for current
 * time.
 */
package team.vk.cloud.ai.photo.improving.api.domain.repository

interface TimeRepository {

    fun getElapsedMillis(): Long

    fun getCurrentTimeMillis(): Long
}
