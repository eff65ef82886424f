/*
 * Decides whether picked files and folders can go straight to upload or must first be reported as
 * too large. The outcome goes out on one of two LiveData event sources. When the large-file check
 * is off, or no path reaches the size limit, the original selection is emitted. Otherwise a
 * LargeFilesUploadInfo summary is emitted. onFileUploaded separately notifies the CSAT trigger
 * manager.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.csat.CSATTriggerManager
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent
import ru.pelraro.search.common.extension.asLiveData
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController
import java.io.File
import javax.inject.Inject

class MultipleUploadPrepareViewModel @Inject constructor(
    private val csatTriggerManager: CSATTriggerManager,
    private val largeFileUploadOptionController: LargeFileUploadOptionController,
) : ViewModel() {

    private fun String.toFile() = File(this)

    private val selectionSource = SingleLiveEvent<UploadFilesAndFoldersInfo>()
    val selection = selectionSource.asLiveData()

    private val largeFileInfoSource = SingleLiveEvent<LargeFilesUploadInfo>()
    val largeFileInfo: LiveData<LargeFilesUploadInfo> = largeFileInfoSource

    /**
     * A missing path is never too large, and >= means a length equal to the limit counts. With a
     * limit of 100, a length of 100 is too large and 99 is not. For folders this is File.length()
     * of the directory itself, not of its contents.
     */
    private fun File.isTooLarge() =
        exists() && length() >= largeFileUploadOptionController.maxLargeFileSizeForUser

    fun checkIfFilesAndFoldersCanBeUploaded(
        files: HashSet<String>,
        folders: HashSet<String>,
        actualFolder: String,
        postUploadingAction: String?,
    ) {
        // viewModelScope runs on the main dispatcher, which setting LiveData.value needs; the file
        // size checks below run there too.
        viewModelScope.launch {
            // Check disabled: the selection is emitted unchanged and the file system is not read.
            if (!largeFileUploadOptionController.isLargeFileCheckingInCTAEnabled) {
                selectionSource.value =
                    UploadFilesAndFoldersInfo(files, folders, actualFolder, postUploadingAction)
                return@launch
            }

            // Merging gives one set, so a path in both inputs is checked once. Order is files
            // before folders, each in HashSet order.
            val result = (files + folders)
                .asSequence()
                .map { it.toFile() }
                .filter { it.isTooLarge() }
                .toSet()
            if (result.isEmpty()) {
                selectionSource.value =
                    UploadFilesAndFoldersInfo(files, folders, actualFolder, postUploadingAction)
            } else {
                // firstFilename comes from the first match in that order. With a limit of 3 and
                // matches of 3 and 5 bytes, filesCount is 2 and sizeSum is 8.
                largeFileInfoSource.value = LargeFilesUploadInfo(
                    firstFilename = result.first().name,
                    filesCount = result.size,
                    sizeSum = result.sumOf { it.length() },
                )
            }
        }
    }

    /**
     * Runs in viewModelScope, so the CSAT call is cancelled if the view model is cleared first.
     */
    fun onFileUploaded() {
        viewModelScope.launch {
            csatTriggerManager.onUploadToCloud()
        }
    }
}
