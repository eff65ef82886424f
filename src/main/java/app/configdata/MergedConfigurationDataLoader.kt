/*
 * Extends the read contract with per-user and default saves, each returning the resulting data.
 * CompatConfigurationDataLoader caches that returned value, not its input.
 */
package app.configdata

import app.config6.ConfigurationData
import ru.pelraro.omicron.DataId

internal interface MergedConfigurationDataLoader : ConfigurationDataLoader {
    fun save(dataId: DataId, userId: String, configurationData: ConfigurationData): ConfigurationData

    fun saveDefault(dataId: DataId, configurationData: ConfigurationData): ConfigurationData
}
