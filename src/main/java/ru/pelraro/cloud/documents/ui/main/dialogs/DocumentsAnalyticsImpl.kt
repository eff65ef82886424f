/*
 * Forwards each dialog event to the shared document analytics tracker. Turning recognition off is
 * recorded as a document view with its source, and confirming or cancelling is recorded as a
 * document action.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs

import ru.pelraro.cloud.analytics.Analytics

internal class DocumentsAnalyticsImpl : DocumentsAnalytics {
    override fun logRecognitionOff() {
        Analytics.getDocumentAnalytics()
            .trackDocumentView(Analytics.DocumentAnalytics.Source.RECOGNITION_OFF)
    }

    override fun logOff() {
        Analytics.getDocumentAnalytics()
            .trackDocumentAction(Analytics.DocumentAnalytics.Action.OFF)
    }

    override fun logCancel() {
        Analytics.getDocumentAnalytics()
            .trackDocumentAction(Analytics.DocumentAnalytics.Action.CANCEL)
    }
}
