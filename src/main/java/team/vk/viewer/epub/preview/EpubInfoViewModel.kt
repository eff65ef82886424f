/*
 * Opens a file by asking the injected provider for a viewer on each call, then passing that viewer
 * the activity and file info.
 */
package team.vk.viewer.epub.preview

import android.app.Activity
import androidx.lifecycle.ViewModel
import team.vk.cloud.core.arch.provider.Provider
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.api.FileViewer
import javax.inject.Inject

class EpubInfoViewModel @Inject constructor(
    private val fileViewerProvider: Provider<FileViewer>
) : ViewModel() {

    fun openFile(activity: Activity, fileInfo: FileInfo) {
        fileViewerProvider.get().open(activity, fileInfo)
    }
}
