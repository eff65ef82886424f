/*
 * Applies a device catalog reconciliation to the file DAO through the data source, tagging both
 * the marking and the deletion with the same syncTime.
 */
package team.vk.cloud.garrerel.data

import java.util.Date

/**
 * Пачками по 500 применяет результаты сверки с каталогом устройства:
 * сначала помечает записи удалёнными, затем удаляет.
 */
internal class ApplyDeviceSyncChanges(
    private val markDeletedIds: List<Long>,
    private val deleteIds: List<Long>,
    private val dataSource: UploadedFilesDataSourceImpl,
    private val syncTime: Long,
) {
    suspend operator fun invoke() {
        if (markDeletedIds.isNotEmpty()) {
            // This is created once, so every chunk marked in one call gets the same timestamp.
            val now = Date()
            markDeletedIds.chunked(500).forEach { chunk ->
                dataSource.fileDao.markMediaDeleted(chunk, syncTime, now)
            }
        }
        if (deleteIds.isEmpty()) return
        // For example, 1,201 ids make three DAO calls of 500, 500 and 201.
        deleteIds.chunked(500).forEach { chunk ->
            dataSource.fileDao.deleteMediaFiles(chunk, syncTime)
        }
    }
}
