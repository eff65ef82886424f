/*
 * Opens a tapped search result: directories launch MainActivity on that folder, while files become
 * a CloudFile handed to the open-file helper along with their parent folder and the current query.
 */
package ru.pelraro.cloud.feature.search.torlevan

import android.content.Intent
import androidx.fragment.app.Fragment
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.search.di.FilePresenter
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.FileUtils
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.team.cloud.logger.facade.CloudLogger

class TorleVanFileOpener(
    private val openFileHelper: OpenFileHelperWrapper,
) : FilePresenter {

    override fun openFile(
        fragment: Fragment,
        searchFile: SearchResultUi.File,
        currentQuery: String,
        actualFolder: String?,
        fileList: List<SearchResultUi.File>,
    ) {
        CloudLogger.cLogD(clazz = "torlevan".javaClass) { "openCloudFile invoked" }

        if (searchFile.isDirectory) {
            openContainingFolder(fragment, searchFile)
            return
        }

        // The parent comes from getRootFolder, so a file with nothing before its last separator
        // opens in "/".
        val cloudFile = toCloudFile(searchFile)
        openFileHelper.openFileInFolder(
            fragment.requireActivity(),
            fragment.javaClass.canonicalName,
            getParentFolderPath(searchFile),
            0,
            currentQuery,
            FileState.NORMAL_NEW,
            cloudFile,
            true,
            null,
        )
    }

    /**
     * True only for file kinds 9 and 911 as FileUtils.getFileKind reports them for the name.
     */
    override fun isPreviewable(fileName: String): Boolean =
        FileUtils.getFileKind(fileName).let {
            it == 9 || it == 911
        }

    /**
     * Returns the extension of the converted CloudFile, or an empty string when that is null.
     */
    override fun getDisplayName(searchFile: SearchResultUi.File): String {
        return toCloudFile(searchFile).fileExtension.orEmpty()
    }

    private fun getParentFolderPath(searchFile: SearchResultUi.File): String {
        return getRootFolder(searchFile.path)
    }

    private fun openContainingFolder(fragment: Fragment, searchFile: SearchResultUi.File) {
        // The folder path and file name travel as extras under the open-folder action for
        // MainActivity to read.
        fragment.startActivity(
            Intent(fragment.context, MainActivity::class.java).apply {
                action = "ru.pelraro.cloud.ACTION_OPEN_FOLDER_FROM_VIEWER"
                putExtra("EXT_FULL_CLOUD_FOLDER_PATH", searchFile.path)
                putExtra("EXT_FILE_NAME", searchFile.name)
            },
        )
    }
}
