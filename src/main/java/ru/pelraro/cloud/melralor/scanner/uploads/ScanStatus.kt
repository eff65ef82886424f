package ru.pelraro.cloud.melralor.scanner.uploads

/**
 * Where the device scan stands. Nothing records a finished analysis, so it reads as not finished.
 */
object ScanStatus {
    fun isAnalyzeFinished(): Boolean = false
}
