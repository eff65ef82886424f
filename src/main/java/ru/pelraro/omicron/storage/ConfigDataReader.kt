package ru.pelraro.omicron.storage

import app.config6.ConfigurationData
import ru.pelraro.omicron.DataId

/**
 * Reads user-specific and default configuration by DataId; loads return null when no data is
 * available.
 */
interface ConfigDataReader {

    /**
     * @param dataId [DataId]
     * @param userId [String]
     * @return [ConfigurationData]
     */
    fun loadData(dataId: DataId, userId: String): ConfigurationData?

    /**
     * @param dataId [DataId]
     * @return [ConfigurationData]
     */
    fun loadDefaultData(dataId: DataId): ConfigurationData?

    /**
     * @param dataId [DataId]
     * @param userId [String]
     */
    fun hasUserData(dataId: DataId, userId: String): Boolean

    /**
     * @param dataId [DataId]
     */
    fun hasData(dataId: DataId): Boolean
}
