/*
 * Builds merged configuration by taking data from a cache loader and combining it with the
 * default, settings and any additional configurations through ConfigurationDataMerger. load and
 * loadDefault fetch from the cache loader and hand the result to save or saveDefault, which do the
 * merge. The per-user path ignores the user id once the data is fetched. Every use case is invoked
 * anew on each merge.
 */
package app.configdata

import app.config6.ConfigurationData
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.JsonObjectData
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.usecase.LoadConfigurationUseCase
import ru.pelraro.omicron.util.ConfigurationDataMerger

internal class UseCaseConfigurationDataLoader(
    private val remoteCacheConfigurationDataLoader: ConfigurationDataLoader,
    private val loadDefaultConfigurationUseCase: LoadConfigurationUseCase,
    private val loadSetingsConfigurationUseCase: LoadConfigurationUseCase,
    private val loadAdditionalConfigurationsUseCase: List<LoadConfigurationUseCase>,
    private val logger: Logger,
    private val configurationDataMerger: ConfigurationDataMerger = ConfigurationDataMerger(logger),
) : MergedConfigurationDataLoader {

    override fun load(
        dataId: DataId,
        userId: String,
    ): ConfigurationData {
        val cached = remoteCacheConfigurationDataLoader.load(dataId, userId)
        return save(dataId, userId, cached)
    }

    override fun loadDefault(dataId: DataId): ConfigurationData {
        val cached = remoteCacheConfigurationDataLoader.loadDefault(dataId)
        return saveDefault(dataId, cached)
    }

    override fun save(dataId: DataId, userId: String, configurationData: ConfigurationData): ConfigurationData =
        saveDefault(dataId, configurationData)

    override fun saveDefault(dataId: DataId, configurationData: ConfigurationData): ConfigurationData {
        // The cast requires JsonObjectData; any other ConfigurationData throws ClassCastException.
        val remoteData = configurationData as JsonObjectData
        // Additional use cases that return null are left out of the merge.
        return configurationDataMerger.merge(
            remoteData,
            loadDefaultConfigurationUseCase(),
            loadSetingsConfigurationUseCase(),
            loadAdditionalConfigurationsUseCase.mapNotNull { it() },
        )
    }
}
