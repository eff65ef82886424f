/*
 * Wraps an optional MultiselectModel behind null-safe calls and relays multiselect events to one
 * listener on the main thread. Callers attach a model and then query or change the selection
 * through this controller. While no model is attached, each query returns false, null or an empty
 * set, and each command does nothing. The process methods launch on a MainScope, so listener
 * callbacks run later on the main dispatcher. The listener is read when the coroutine runs, not
 * when the method is called.
 */
package vk.search.torlevan.cloud.ui

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import multiselect.MultiselectModel

class MultiselectController() {
    var listener: MultiselectListener? = null

    private var model: MultiselectModel? = null

    private val scope = MainScope()

    fun attachModel(multiselectModel: MultiselectModel) {
        // Only the first model is kept; later attach calls are ignored until detachModel clears
        // the field.
        if (model == null) {
            model = multiselectModel
            multiselectModel.setController(this)
        }
    }

    fun cancelSelection() {
        model?.cancelSelection()
    }

    fun detachModel() {
        model = null
    }

    fun isAllSelected() = model?.isAllSelected() == true

    fun isSelectionEnabled() = model?.isSelectionEnabled() == true

    fun deselectAll() {
        model?.deselectAll()
    }

    /**
     * Unlike getSelectedItems, this returns null rather than an empty set when no model is
     * attached.
     */
    fun getSelectedIds() = model?.getSelectedIds()

    fun getSelectedItems() = model?.getSelectedItems() ?: emptySet()

    fun isNodeSelected(nodeId: String) = model?.isNodeSelected(nodeId) == true

    fun selectAll() {
        model?.selectAll()
    }

    fun selectItems(list: List<Int>) {
        model?.selectItems(list)
    }

    fun selectItem(position: Int) {
        model?.selectItem(position)
    }

    fun resetSelection() {
        model?.resetSelection()
    }

    fun setSelectAll(value: Boolean) {
        model?.setSelectAll(value)
    }

    fun updateCount(count: Int) {
        model?.updateCount(count)
    }

    interface MultiselectListener {
        fun onModelAttached()
        fun onModelDetached()
        fun onSelectionCleared()
        fun onSelectionChanged()
        fun onSelectionStarted()

        fun onEnteredMultiselectMode()
        fun onUnselected(b: Boolean)
        fun onItemsChanged()
        fun onItemLongClick()
        fun onLeavedMultiselectMode()
        fun onAllSelected()
        fun onSelected()
        fun onCountChanged()
    }

    fun processEnteredMultiselectMode() {
        scope.launch {
            listener?.onEnteredMultiselectMode()
        }
    }

    fun processLeavedMultiselectMode() {
        scope.launch {
            listener?.onLeavedMultiselectMode()
        }
    }

    fun processSelected() {
        scope.launch {
            listener?.onSelected()
        }
    }

    fun processUnselected(b: Boolean) {
        scope.launch {
            listener?.onUnselected(b)
        }
    }
}
