/*
 * Forwards a deep-link open event to FilesAnalyticsInteractor.sendOpenFolderEvent, passing path,
 * file name, source and folder flag in that order, then a fixed true.
 */
package ru.pelraro.cloud.ui.deeplink

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor

internal class DeepLinkViewModel @Inject constructor(
    filesLiAnalyticsInteractor: FilesAnalyticsInteractor
) : ViewModel() {

    private val analyticsInteractor = filesLiAnalyticsInteractor

    fun sendDeepLinkAnalytics(source: String, path: String, fileName: String, isFolder: Boolean) {
        analyticsInteractor.sendOpenFolderEvent(
            path,
            fileName,
            source,
            isFolder,
            true
        )
    }
}
