package team.vk.cloud.r7office.presentation

import app.fileinfo.FileInfo
import app.fileinfo.FileInfo2
import team.vk.cloud.r7office.presentation.r7webview.EditorConfigProvider
import team.vk.cloud.r7office.presentation.r7webview.R7WebInterface

/**
 * Puts the document's name, size and extension into the config the page reads; the config's file
 * info has no weblink field, and its public flag stays false.
 */
internal fun EditorConfigProvider.updateFileInfo(info: FileInfo2) {
    fileInfo = FileInfo(
        name = info.name,
        size = info.size,
        extension = info.extension,
        isPublic = false,
    )
}

/** The error screen's button loads the editor config again. */
internal fun R7WebviewViewerViewModel.onErrorButtonClick() {
    retryLoad()
}

/** A page load error shows the (non-network) error state. */
internal fun R7WebviewViewerViewModel.onWebviewError() {
    clearError()
}

/**
 * The page sends no ready or revision event that the interface reads, so [onReady] and
 * [onRevisionUpdated] are kept unused; document changes and load-time analytics are not reported.
 */
internal operator fun R7WebInterface.Companion.invoke(
    onReady: () -> Unit,
    onRevisionUpdated: (Int) -> Unit,
    onDocumentStateChange: (R7WebInterface.DocumentState) -> Unit,
): R7WebInterface = R7WebInterface(
    onDocumentChanged = {},
    onDocumentAnalytics = {},
    onDocumentStateChange = onDocumentStateChange,
)
