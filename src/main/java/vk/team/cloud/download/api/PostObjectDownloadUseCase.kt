/*
 * Contract for submitting one download; the suspending call returns a Long.
 */
package vk.team.cloud.download.api

interface PostObjectDownloadUseCase {

    suspend fun execute(downloadObjectParams: DownloadObjectParams): Long
}
