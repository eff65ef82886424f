/*
 * Reports a throwable under the FileViewer component with a fixed message.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.reporting.reportThrowable

fun handleFileViewerError(error: Throwable) = error.reportThrowable {
    it.setComponent("FileViewer")
    it.setText("An error error occured in FileViewer")
}
