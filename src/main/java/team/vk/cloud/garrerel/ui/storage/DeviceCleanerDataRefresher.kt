package team.vk.cloud.garrerel.ui.storage

/**
 * Объект для загрузки актуальных данных о пространстве устройства в локальное хранилище [DeviceCleanerDataLocalStorage].
 *
 * Задачи:
 * - Запрос обновления через [refreshRunner].
 */
class DeviceCleanerDataRefresher(private val refreshRunner: DeviceCleanerDataLocalCacheRefreshRunner) {
    /**
     * Only forwards the request to refreshRunner; the loading itself is done there.
     */
    fun refresh() {
        refreshRunner.requestRefresh()
    }
}
