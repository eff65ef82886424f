/*
 * Read side of the configuration loaders: per-user data by user id, or the shared default.
 */
package app.configdata

import app.config6.ConfigurationData
import ru.pelraro.omicron.DataId

internal interface ConfigurationDataLoader {
    fun load(dataId: DataId, userId: String): ConfigurationData

    fun loadDefault(dataId: DataId): ConfigurationData
}
