/*
 * Holds the summed size of analysed media for one group.
 */
package ru.pelraro.cloud.melralor.scanner.analyze

data class AnalyzeProgress(val group: String, val size: Long)
