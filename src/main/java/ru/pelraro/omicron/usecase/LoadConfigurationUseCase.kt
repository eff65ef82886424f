package ru.pelraro.omicron.usecase

import org.json.JSONObject

/**
 * This use case is used to load configuration
 */
interface LoadConfigurationUseCase {
    /**
     * @return The loaded configuration which is represented as a [JSONObject]
     */
    operator fun invoke(): JSONObject?
}
