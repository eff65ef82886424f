/*
 * Connects the UI to a MultiselectModel. UI calls such as selectAll, toggleAtPosition or exitMode
 * are forwarded to the model. The model reports back through the process methods, which relay each
 * event to the listener. attachModel registers this controller with the model so those callbacks
 * can reach it. Without a model, commands do nothing and queries return false, null or an empty
 * set.
 */
package vk.search.torlevan.cloud.ui.multiselect

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import vk.search.torlevan.cloud.domain.models.SearchResultUi.File

class MultiselectController {

    interface MultiselectListener {

        fun onMultipleSelected()

        fun onSelected(item: File)

        fun onUnselected(unselectedElement: File?, isBackPressed: Boolean)

        fun onUnselectAll()

        fun onSelectAll()

        fun onEnteredMultiselectMode()

        fun onLeavedMultiselectMode(isBackPressed: Boolean)

        fun onMultiselectModeChanged()

        fun onSelectionChanged()

        fun onDataUpdated()

        fun onLoadingStarted()
        fun onSelectionStarted()

        fun onLoadingFinished()
        fun onItemsLoaded()

    }

    /**
     * Stays null until attachModel runs. Every use goes through a safe call, so calls made before
     * attaching or after detaching are silently ignored.
     */
    private var model: MultiselectModel? = null
    private var listener: MultiselectListener? = null

    fun getListener(): MultiselectListener? {
        return listener
    }

    fun setListener(listener: MultiselectListener?) {
        this.listener = listener
    }

    fun attachModel(multiselectModel: MultiselectModel) {
        // A second attach is ignored, so the first model stays bound until detachModel clears it.
        if (model == null) {
            model = multiselectModel
            multiselectModel.setController(this)
        }
    }

    // Listener callbacks are posted to the main thread
    private val scope = MainScope()

    /**
     * The coroutine runs the callback later on the main thread, not inside the model's call. The
     * listener is read only when the coroutine runs, so a listener set or cleared in between
     * decides who receives it.
     */
    fun processEnteredMultiselectMode() {
        scope.launch {
            listener?.onEnteredMultiselectMode()
        }
    }

    fun processLeavedMultiselectMode(isBackPressed: Boolean) {
        scope.launch {
            listener?.onLeavedMultiselectMode(isBackPressed)
        }
    }

    fun processMultipleSelected() {
        scope.launch {
            listener?.onMultipleSelected()
        }
    }

    fun processSelected(item: File) {
        scope.launch {
            listener?.onSelected(item)
        }
    }

    /**
     * The flag is passed unchanged to the model's exit from selection mode.
     */
    fun onBackPressed(isBackPressed: Boolean) {
        model?.exitSelectionMode(isBackPressed)
    }

    fun processUnselected(item: File?, isBackPressed: Boolean) {
        scope.launch {
            listener?.onUnselected(item, isBackPressed)
        }
    }

    fun selectAll(){
        model?.selectAll()
    }

    fun selectAtPosition(adapterPosition: Int){
        model?.toggleAt(adapterPosition)
    }

    fun toggleAtPosition(adapterPosition: Int){
        model?.toggleSelection2(adapterPosition)
    }

    fun exitMode() {
        model?.exitSelectionMode(false)
    }

    fun setSelectedPositions(list: List<Int>) {
        model?.restoreSavedPositions(list)
    }

    /**
     * Returns null, not an empty list, when no model is attached.
     */
    fun getSelectedPositions(): List<Int>? {
        return model?.getSelectedPositions()
    }
    fun getSelectedSet():Set<File>{
        val selItems = model?.getSelectedItems()
        // Falls back to an empty set without a model, which the helpers below treat as no
        // selection.
        return selItems ?: emptySet()
    }

    fun clearSelection() {
        model?.selectAll()
    }

    fun isMultiselectActive(): Boolean {
        return model?.isSelectionMode() ?: false
    }

    /**
     * Whether selection can be used at all (the model's enabled flag); false without a model.
     */
    fun isMultiselectEnabled(): Boolean {
        return model?.isEnabled() ?: false
    }

    /**
     * Looks up selection by node id string rather than by adapter position.
     */
    fun isNodeSelected(nodeId: String): Boolean {
        return model?.isSelected(nodeId) ?: false
    }

    fun isAllSelected(): Boolean {
        return model?.isEnabled() ?: false
    }

    fun setSelectAllEnabled(value: Boolean) {
        model?.setEnabled(value)
    }

    /**
     * Only drops this side's reference; the listener stays set.
     */
    fun detachModel() {
        model = null
    }

    fun hasSingleSelection(): Boolean? {
        val set = getSelectedSet()
        // Three-way result: null when nothing is selected or no model is attached, true for
        // exactly one item, and false for two or more.
        return if (set.isEmpty()) null else set.size == 1
    }

    fun getUnselectedItems(): List<File>? {
        val selectedSet = getSelectedSet()
        return if (selectedSet.isEmpty()) null else selectedSet.filter{ file -> file.isDirectory.not() }
    }

    fun getSelectedItems(): List<File>? {
        val set = getSelectedSet()
        return if(set.isEmpty()) null else set.filter{file-> file.isDirectory }
    }

}
