/*
 * Decorates another MergedConfigurationDataLoader and reports the wall-clock time spent in load
 * and loadDefault to an OmicronListener. Saves pass straight through without timing. The elapsed
 * value is the difference between two System.currentTimeMillis readings, so a system clock change
 * during a call skews it.
 */
package app.configdata

import config.listeners.OmicronListener
import app.config6.ConfigurationData
import ru.pelraro.omicron.DataId

internal class TimedConfigurationDataLoader(
    private val configurationDataLoader: MergedConfigurationDataLoader,
    private val analyticsHandler: OmicronListener,
) : MergedConfigurationDataLoader {
    override fun load(dataId: DataId, userId: String): ConfigurationData {
        val startTime = System.currentTimeMillis()
        // If the wrapped load throws, nothing is reported and the exception propagates.
        val result = configurationDataLoader.load(dataId, userId)
        val endTime = System.currentTimeMillis()
        analyticsHandler.onReadConfigTimeSpent(endTime - startTime)
        return result
    }

    override fun loadDefault(dataId: DataId): ConfigurationData {
        val startTime = System.currentTimeMillis()
        val result = configurationDataLoader.loadDefault(dataId)
        val endTime = System.currentTimeMillis()
        analyticsHandler.onReadConfigTimeSpent(endTime - startTime)
        return result
    }

    override fun save(dataId: DataId, userId: String, configurationData: ConfigurationData): ConfigurationData {
        return configurationDataLoader.save(dataId, userId, configurationData)
    }

    override fun saveDefault(dataId: DataId, configurationData: ConfigurationData): ConfigurationData {
        return configurationDataLoader.saveDefault(dataId, configurationData)
    }
}
