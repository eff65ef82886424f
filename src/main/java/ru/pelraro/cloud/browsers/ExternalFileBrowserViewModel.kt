/*
 * Backs a file browser screen. updateFileList runs on a background coroutine and publishes its
 * results through LiveData for the fragment to observe. For the root path "/" with more than one
 * external storage, it posts one item per storage root instead of listing files. Otherwise it
 * lists the chosen folder, reports whether it is empty, and posts the entries sorted by the given
 * comparator.
 */
package ru.pelraro.cloud.browsers

import android.app.Activity
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.search.common.extension.asLiveData
import java.io.File
import java.util.Arrays

class ExternalFileBrowserViewModel : ViewModel() {
    companion object

    /**
     * Set only on root requests; true when more than one storage was found, meaning the root shows
     * storage entries.
     */
    var multipleStorages = false
        private set

    private val mutableFiles = MutableLiveData(emptyArray<File>())
    val files: LiveData<Array<File>> = mutableFiles.asLiveData()

    private val mutableItems = MutableLiveData<List<ClickableAdapterItem>>(listOf())
    val items: LiveData<List<ClickableAdapterItem>> = mutableItems.asLiveData()

    private val mutableIsEmpty = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean> = mutableIsEmpty.asLiveData()

    private fun buildStorageItems(storages: Collection<FileUtils.ExternalStorageInfo>, fragment: ExternalFileBrowserFragment) =
        storages.map {
            // Each item starts disabled with selection and dimming turned on, and its clicks go to
            // the fragment.
            FileItem(it.root).enableSelection().enableDimming().apply { isEnabled = false }.setClickListener(fragment)
        }.also { mutableItems.postValue(it) }

    fun updateFileList(
        fragment: ExternalFileBrowserFragment,
        activity: Activity,
        actualFolder: String,
        selectFolderMode: Boolean,
        selectionCallback: SelectionListener<String>,
        fileComparator: FileSortComparator) {
        viewModelScope.launch(Dispatchers.Default) {
            val folder: File = if (actualFolder.equals("/", ignoreCase = true)) {
                val storages = FileUtils.getStorageInfos(activity)
                multipleStorages = storages.size > 1
                if (multipleStorages) {
                    buildStorageItems(storages.values, fragment)
                    // Storage items take the place of the listing, so files and isEmpty keep their
                    // last values.
                    return@launch
                }
                Environment.getExternalStorageDirectory()!!
            } else {
                File(actualFolder)
            }

            if (selectFolderMode) {
                selectionCallback.setItemSelected(null, true)
            }

            val files = folder.listFiles()
            // listFiles returns null when the path is not a directory or cannot be read. That
            // counts as empty, and files keeps its previous array.
            if (files == null || files.isEmpty()) {
                mutableIsEmpty.postValue(true)
            } else {
                mutableIsEmpty.postValue(false)
                // The array is sorted in place on the background thread before it is posted.
                Arrays.sort(files, fileComparator)
                mutableFiles.postValue(files)
            }
        }
    }
}
