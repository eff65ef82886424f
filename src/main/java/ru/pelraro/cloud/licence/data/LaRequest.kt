/*
 * Wraps a single did string in a data class implementing AnalyseConfig.
 */
package ru.pelraro.cloud.licence.data

import model.AnalyseConfig

data class LaRequest(
    val did: String
) : AnalyseConfig
