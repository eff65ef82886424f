/*
 * Contract for submitting a batch of downloads in one suspending call.
 */
package vk.team.cloud.download.api

interface PostObjectDownloadListUseCase {

    suspend fun execute(downloadObjectParamsList: List<DownloadObjectParams>)
}
