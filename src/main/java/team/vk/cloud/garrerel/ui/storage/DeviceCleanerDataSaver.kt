package team.vk.cloud.garrerel.ui.storage

import cleanup.DeviceCleanerData

/**
 * Сохранение данных о занимаемом пространстве в [DeviceCleanerDataLocalStorage].
 *
 * @param deviceCleanerDataLocalStorage хранилище [DeviceCleanerDataLocalStorage].
 *
 * Задачи:
 * - Сохранение в настройках приложения.
 */
class DeviceCleanerDataSaver(private val deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage) {

    /**
     * Сохраняет данные о пространстве устройства.
     *
     * @param data данные о пространстве
     * устройства [cleanup.DeviceCleanerData].
     */
    fun saveData(userEmail: String, data: DeviceCleanerData) = deviceCleanerDataLocalStorage.saveSpaceData(userEmail, data)
}
