package ru.pelraro.cloud.feature.cloudfiles.integration

import app.filetab.FileTabEvent
import app.filetab.FileTabEventListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import team.vk.cloud.filetab.api.domain.model.FileSort
import team.vk.cloud.filetab.api.domain.model.SelectionOperation
import coroutinesdi.IoDispatcher
import javax.inject.Inject

class LegacyFilesAnalytics @Inject constructor(
    private val filesAnalytics: FileTabEventListener,
    private val mainFunctionAnalytics: FilesAnalytics2,
    private val scope: CoroutineScope,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    private fun trackOpen(event: FileTabEvent) {
        // Listener delivery runs on the io dispatcher, so callers on the main thread are not
        // blocked.
        scope.launch(ioDispatcher) { filesAnalytics.onEvent(event) }
    }

    fun trackOpenPath(path: String) = trackOpen(FileTabEvent.FolderOpened(path))

    fun trackAction(
        actionId: Int,
        isFolder: Boolean,
    ) = trackSelectionOperation(actionId, if (isFolder) 0 else 1, if (isFolder) 1 else 0)

    /**
     * Plain counter with no synchronisation, so it is meant to change on one thread only.
     */
    private var navigationDepth = 0

    /**
     * Увеличивает внутренний счётчик на 1, выполняет [navigation] и возвращает счётчик на место.
     */
    fun runNavigation(navigation: Runnable) {
        // The finally block restores the depth even when navigation throws, so later tracking is
        // not blocked forever.
        navigationDepth++
        try {
            navigation.run()
        } finally {
            navigationDepth--
        }
    }

    fun navigateAndTrack(
        path: String?,
        open: Runnable,
    ) {
        runNavigation(open)
        // Tracking happens after runNavigation returns, at the outer depth; inside a nested
        // runNavigation it is still suppressed.
        path?.let(::trackNavigationPath)
    }

    /**
     * Переход в папку — регистрируем как секцию файлов, если он выполняется не внутри [runNavigation].
     */
    fun trackNavigationPath(path: String) {
        // Paths opened while a runNavigation call is active are not reported as a files section.
        if (navigationDepth == 0) trackOpen(FileTabEvent.FilesSectionOpened(path))
    }

    /** Opening Files after a document upload: runs [open] with navigation tracking suppressed. */
    fun onDocumentsUploaded(open: () -> Unit) = runNavigation(open)

    /** Opening a folder to select a file in it: runs [open], then reports the folder as the files section. */
    fun onFolderOpenRequested(path: String?, open: () -> Unit) = navigateAndTrack(path, open)

    /** A subfolder opened in the legacy list; not reported while a navigation above is running. */
    fun onSubFolderOpened(path: String) = trackNavigationPath(path)

    /** A folder opened from a link is reported as an opened folder. */
    fun onFolderLinkOpened(path: String) = trackOpenPath(path)

    fun trackSelectionOperation(
        actionId: Int,
        files: Int,
        folders: Int,
    ) {
        // Action ids other than 5, 9 and 3 are not reported.
        val operation = toSelectionOperation(actionId) ?: return
        mainFunctionAnalytics.reportOperation(operation, mainFunctionAnalytics.countParams(files, folders))
    }

    fun trackSort(sortType: Int) = mainFunctionAnalytics.reportSort(sortType.toFileSort())

    fun trackViewMode(isGrid: Boolean) = mainFunctionAnalytics.reportViewChange(isGrid)

    private fun toSelectionOperation(actionId: Int): SelectionOperation? =
        when (actionId) {
            5 -> SelectionOperation.RENAME
            9 -> SelectionOperation.COPY
            3 -> SelectionOperation.MOVE
            else -> null
        }

    private fun Int.toFileSort(): FileSort =
        when (this) {
            2 -> FileSort.NAME_DESC
            3 -> FileSort.DATE_ASC
            4 -> FileSort.DATE_DESC
            5 -> FileSort.SIZE_ASC
            6 -> FileSort.SIZE_DESC
            else -> FileSort.NAME_ASC
        }
}
