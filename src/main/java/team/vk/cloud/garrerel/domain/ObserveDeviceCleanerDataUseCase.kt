/*
 * Builds a one-off snapshot for the device cleaner screen from free and total storage bytes plus
 * the count and size of finished uploads, all read on the IO dispatcher.
 */
package team.vk.cloud.garrerel.domain

import cleanup.DeviceCleanerData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import team.vk.cloud.garrerel.data.UploadedFilesDataSource

class ObserveDeviceCleanerDataUseCase(
    private val filesCleanupRepository: UploadedFilesDataSource,
    private val getFreeDeviceStorageBytesUseCase: GetFreeDeviceStorageBytesUseCase,
    private val getTotalDeviceStorageBytesUseCase: GetTotalDeviceStorageBytesUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun getDeviceCleanerData(): DeviceCleanerData {
        return withContext(ioDispatcher) {
            val free = getFreeDeviceStorageBytesUseCase()
            val total = getTotalDeviceStorageBytesUseCase()
            // first() takes only the next value from the stream and then stops collecting, so this
            // call suspends until the data source emits.
            val uploadedDoneItem = filesCleanupRepository.observeUploadedDoneItem().first()
            return@withContext DeviceCleanerData(
                freeSpaceBytes = free,
                allSpaceBytes = total,
                availableFilesToCleanCount = uploadedDoneItem.filesCount,
                availableBytesToClean = uploadedDoneItem.totalSize
            )
        }
    }

}
