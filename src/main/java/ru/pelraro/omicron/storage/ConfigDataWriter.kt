package ru.pelraro.omicron.storage

import app.config6.ConfigurationData
import ru.pelraro.omicron.DataId

/**
 * Writes user-specific and default configuration by DataId; clearData removes everything saved.
 */
interface ConfigDataWriter {

    /**
     * @param dataId [DataId]
     * @param userId [String]
     * @param data [ConfigurationData]
     */
    fun saveUserData(dataId: DataId, userId: String, data: ConfigurationData)

    /**
     * Метод очищает все сохранённые данные.
     */
    fun clearData()

    /**
     * @param dataId [DataId]
     * @param data [ConfigurationData]
     */
    fun saveData(dataId: DataId, data: ConfigurationData)
}
