/*
 * Bundles the overall analyse progress with the last video and image ids, where -1 means none.
 */
package ru.pelraro.cloud.melralor.scanner.analyze

data class Progresses(
    val overall: List<AnalyzeProgress>,
    val lastVideoId: Long,
    val lastImageId: Long
)
