/*
 * Builds a device-cleaner data request from storage and cleanup figures and sends it on the IO
 * dispatcher. invoke switches context, packs the arguments into the request and hands it to
 * sendWithRetry, which maps each ApiResponse to SUCCESS or FAILURE. Exceptions from the client are
 * logged and treated as NO_NETWORK, so they are retried rather than thrown.
 */
package team.vk.cloud.garrerel.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import team.vk.cloud.core.services.logger.SdkLogger
import team.vk.cloud.garrerel.data.api.ApiResponse
import team.vk.cloud.garrerel.data.api.CleanupApiClient
import team.vk.cloud.garrerel.data.api.SendDeviceCleanerDataStatus
import team.vk.cloud.garrerel.data.dto.DeviceCleanerDataRequest

internal class SendDeviceCleanerDataUseCase(
  private val cleanerApi: CleanupApiClient,
  private val sdkLogger: SdkLogger,
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
  companion object {
    private const val TAG = "LOGS NATIVE CLEANUP"
    /**
     * Total attempts, not extra retries: at most three calls, with waits of 1 s and then 2 s
     * between them.
     */
    private const val RETRY_COUNT = 3
  }

  suspend operator fun invoke(
    freeSpaceBytes: Long,
    allSpaceBytes: Long,
    availableFilesToCleanCount: Int,
    isAutoUploadOn: Boolean,
    availableBytesToClean: Long,
  ): SendDeviceCleanerDataStatus =
    withContext(ioDispatcher) {
      val request = DeviceCleanerDataRequest(
        freeSpaceBytes,
        allSpaceBytes,
        availableFilesToCleanCount,
        availableBytesToClean,
        isAutoUploadOn,
      )
      sendWithRetry(request)
    }

  private suspend fun sendWithRetry(request: DeviceCleanerDataRequest): SendDeviceCleanerDataStatus {
    var retryCount = 0
    // Always assigned on the first pass because RETRY_COUNT is positive, so the final log can read
    // it.
    lateinit var lastResponse: ApiResponse

    while (retryCount < RETRY_COUNT) {
      lastResponse = try {
        cleanerApi.sendDeviceCleanerData(request)
      } catch (e: Exception) {
        sdkLogger.w(TAG, "sendDeviceCleanerData attempt=${retryCount + 1}, exception: ${e.message}")
        ApiResponse.NO_NETWORK
      }

      when (lastResponse) {
        ApiResponse.OK -> return SendDeviceCleanerDataStatus.SUCCESS
        // These responses end the call at once with FAILURE, without another attempt.
        ApiResponse.BAD_REQUEST,
        ApiResponse.NOT_AUTHORISED,
        ApiResponse.NOT_FOUND,
        ApiResponse.BAD_BLOB,
        -> return SendDeviceCleanerDataStatus.FAILURE

        ApiResponse.TOO_MANY_REQUESTS,
        ApiResponse.SERVER_ERROR,
        ApiResponse.NO_NETWORK,
        -> {
          // After the third failed attempt there is no delay; the loop exits to the
          // exhausted-retries log.
          retryCount++
          if (retryCount < RETRY_COUNT) {
            // Linear backoff: one more second per attempt
            delay(retryCount * 1000L)
          }
        }
      }
    }

    sdkLogger.e(TAG, "sendDeviceCleanerData exhausted retries, last response=$lastResponse", null)
    return SendDeviceCleanerDataStatus.FAILURE
  }
}
