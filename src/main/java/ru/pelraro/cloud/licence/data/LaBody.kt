/*
 * Holds a url string and an integer expires value, implementing AnalyseConfig.
 */
package ru.pelraro.cloud.licence.data

import model.AnalyseConfig

data class LaBody(
    val url: String,
    val expires: Int
) : AnalyseConfig
