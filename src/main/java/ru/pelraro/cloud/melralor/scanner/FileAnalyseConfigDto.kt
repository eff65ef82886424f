/*
 * Carries per-group file rules, group precedence numbers and group on/off flags as an
 * AnalyseConfig.
 */
package ru.pelraro.cloud.melralor.scanner

import model.AnalyseConfig

data class FileAnalyseConfigDto(
        val description: List<FileGroupRule>,
        val precedence: Map<String, Int>,
        val groupEnabling: Map<String, Boolean>
) : AnalyseConfig
