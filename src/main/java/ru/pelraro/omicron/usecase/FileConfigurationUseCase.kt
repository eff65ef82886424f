package ru.pelraro.omicron.usecase

import org.json.JSONObject
import ru.pelraro.omicron.loader.json.local.ConfigLoader

/**
 * This use case is used to load local configuration from file
 */
class FileConfigurationUseCase(private val fileConfigurationLoader: ConfigLoader, private val path: String?) :
    LoadConfigurationUseCase {

    /**
     * Returns null without calling the loader when path is null or empty.
     */
    override fun invoke(): JSONObject? {
        return path
            ?.takeIf(String::isNotEmpty)
            ?.let(fileConfigurationLoader::load)
    }
}
