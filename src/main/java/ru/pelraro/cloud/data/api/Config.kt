/*
 * Holds optional lists of codes, paths and hosts, plus two integer size limits, as a Configurable.
 */
package ru.pelraro.cloud.data.api

import config.Configurable

data class Config(
    val codesForLog: List<String>?,
    val pathsForLog: List<String>?,
    val hostsForLog: List<String>?,
    val codesNotLogLocal: List<Int>?,
    val jsonSize: Int,
    val otherDataSize: Int
) : Configurable
