/*
 * Declares the three analytics events that the documents dialogs report.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs

internal interface DocumentsAnalytics {
    fun logRecognitionOff()
    fun logOff()
    fun logCancel()
}
