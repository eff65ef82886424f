/*
 * Pairs an integer status with a LaBody holding url and expires.
 */
package ru.pelraro.cloud.licence.data

import model.AnalyseConfig

data class LaUrlResponse(
    val status: Int,
    val body: LaBody
) : AnalyseConfig
