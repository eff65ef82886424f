/*
 * Sealed outcomes of the storage-size selection, persisted as a type key followed by JSON.
 */
package ru.pelraro.cloud.melralor.scanner

import config.Configurable

sealed class MelraLorSelectionResult : Configurable {
    data class Selected(val size: Long, val userSpace: Long) : MelraLorSelectionResult()
    class NoNeeded : MelraLorSelectionResult()
    data class AdjustAutoUploading(val size: Long, val userSpace: Long) : MelraLorSelectionResult()
}
