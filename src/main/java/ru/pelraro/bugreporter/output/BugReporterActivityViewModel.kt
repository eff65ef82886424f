/*
 * Holds the file list for the bug report screen: a Groupie adapter of file cards, plus LiveData
 * counters that addFile and removeFile keep in step with it. Each add or remove changes the
 * adapter first, then adjusts the running byte total and rereads the group count. Selection mode
 * is a separate flag, and fileUris collects the URIs of the cards now in the adapter.
 */
package ru.pelraro.bugreporter.output

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import filecard.FileCardItem
import model.ReportEvent
import kotlinx.coroutines.flow.MutableSharedFlow

internal class BugReporterActivityViewModel : ViewModel() {

    private val itemCount = MutableLiveData(0)
    val itemCountData = itemCount as LiveData<Int>

    private val totalSize = MutableLiveData(0L)
    val totalSizeData = totalSize

    private val selectionMode = MutableLiveData(false)
    val selectionModeData = selectionMode

    val adapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()

    /**
     * With default settings this flow has no replay or buffer, so an emitted event reaches only
     * collectors active at that moment.
     */
    val events: MutableSharedFlow<ReportEvent> = MutableSharedFlow()

    fun addFile(fileItem: FileCardItem) {
        adapter.add(fileItem)
        totalSize.value = totalSize.value?.plus(fileItem.fileSizeBytes)
        itemCount.value = adapter.groupCount
    }

    fun removeFile(fileItem: FileCardItem) {
        adapter.remove(fileItem)
        totalSizeData.value = totalSizeData.value?.minus(fileItem.fileSizeBytes)
        itemCount.value = adapter.groupCount
    }

    fun exitSelectionMode() {
        selectionMode.postValue(false)
    }

    fun enterSelectionMode() {
        selectionMode.postValue(true)
    }

    val fileUris: List<Uri>
        get() {
            val result = mutableListOf<Uri>()
            for (index in 0 until adapter.itemCount) {
                val item = adapter.getItem(index)
                if (item is FileCardItem) {
                    // Cards without a URI are left out, so the result can be shorter than the
                    // number of cards.
                    item.uri?.let {
                        result.add(it)
                    }
                }
            }
            return result
        }
}
