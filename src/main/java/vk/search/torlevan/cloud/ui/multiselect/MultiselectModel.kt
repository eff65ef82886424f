/*
 * Keeps multi-selection state over the search results that a ListMultiselectHandler exposes.
 * Selected positions are kept as IntRanges in an ordered set, and the selected File items are kept
 * in a map keyed by fileId. Each change edits a fresh copy of the list, sets the item's isSelected
 * flag, pushes the copy back with updateItems and notifies the changed row. A
 * MultiselectController, when set, is told about entering, selecting, unselecting and leaving.
 * Nothing happens until setEnabled(true). Toggles start selection mode themselves, and
 * restoreSavedPositions must run before restoreSavedSelection replays the stored indexes.
 */
package vk.search.torlevan.cloud.ui.multiselect

import android.annotation.SuppressLint
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import android.util.Log
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.utils.add
import vk.search.torlevan.cloud.utils.compareIntRangesAscendant
import vk.search.torlevan.cloud.utils.overlaps
import vk.search.torlevan.cloud.utils.sub

class MultiselectModel(
  private val listMultiselectHandler: ListMultiselectHandler,
) {
  /**
   * Gate for every public mutator; while false, toggles, selectAll and startSelection do nothing.
   */
  private var enabled = false
  private var selectionMode = false
  private var allSelected = false
  private var controller: MultiselectController? = null
  /**
   * Indexes stored by restoreSavedPositions and consumed once by restoreSavedSelection.
   */
  private var savedPositions = mutableSetOf<Int>()

  /**
   * Every caller inserts single-position ranges such as 4..4, and floor/ceiling lookups find the
   * neighbouring ranges under this ordering.
   */
  private val selectedRanges =
    TreeSet<IntRange> { x, y -> compareIntRangesAscendant(x, y) }

  /**
   * Holds the isSelected=true copies, so getSelectedItems and isSelected reflect this map rather
   * than the list's flags.
   */
  private val selectedItemsById =
    ConcurrentHashMap<String, SearchResultUi.File>()

  private val pendingItemsById =
    ConcurrentHashMap<String, SearchResultUi.File>()

  /**
   * Each operation mutates this copy and then hands it back through updateItems.
   */
  private fun copyItems(): MutableList<SearchResultUi> =
    listMultiselectHandler.getItems().toMutableList()

  /**
   * Pulls out the floor and ceiling neighbours of the position, combines them with it using add,
   * and reinserts whatever add returns, branching on how many ranges each combination yields.
   */
  private fun updateRangesOnSelect(currentPosition: IntRange) {
    val ceilingRange =
      selectedRanges.ceiling(currentPosition) ?: currentPosition
    val floorRange =
      selectedRanges.floor(currentPosition) ?: currentPosition
    selectedRanges.remove(floorRange)
    selectedRanges.remove(ceilingRange)

    // The references are identical when both lookups fell back to currentPosition on an empty set,
    // or when one stored range compares equal and is returned by both lookups.
    if (floorRange === ceilingRange) {
      selectedRanges.addAll(floorRange.add(currentPosition))
      return
    }

    val floorAddedRanges = currentPosition.add(floorRange)
    val ceilingAddedRanges = currentPosition.add(ceilingRange)

    if (floorAddedRanges.size == 2 && ceilingAddedRanges.size == 2) {
      selectedRanges.addAll(floorAddedRanges)
      selectedRanges.addAll(ceilingAddedRanges)
    } else if (floorAddedRanges.size == 1 && ceilingAddedRanges.size == 1) {
      selectedRanges.addAll(
        floorAddedRanges.first().add(
          ceilingAddedRanges.first()
        )
      )
    } else if (floorAddedRanges.size == 1) {
      selectedRanges.addAll(floorAddedRanges)
      selectedRanges.add(ceilingRange)
    } else {
      selectedRanges.add(floorRange)
      selectedRanges.addAll(ceilingAddedRanges)
    }
  }

  private fun getPendingItems(): Set<SearchResultUi.File> =
    pendingItemsById.values.toSet()

  /**
   * The toggle paths use this result to decide whether a position already counts as selected.
   */
  private fun overlapsSelectedRange(currentPosition: IntRange): Boolean {
    val ceilingRange = selectedRanges.ceiling(currentPosition)
    val floorRange = selectedRanges.floor(currentPosition)
    val overlapsCeiling = ceilingRange != null
        && ceilingRange.overlaps(currentPosition)
    val overlapsFloor = floorRange != null
        && floorRange.overlaps(currentPosition)

    return overlapsCeiling || overlapsFloor
  }

  /**
   * Removes the neighbours and reinserts what remains of each after sub removes currentPosition.
   */
  private fun updateRangesOnUnselect(currentPosition: IntRange) {
    val ceilingRange =
      selectedRanges.ceiling(currentPosition) ?: currentPosition
    val floorRange =
      selectedRanges.floor(currentPosition) ?: currentPosition
    selectedRanges.remove(floorRange)
    selectedRanges.remove(ceilingRange)

    if (floorRange === ceilingRange) {
      selectedRanges.addAll(floorRange.sub(currentPosition))
    } else {
      selectedRanges.addAll(
        floorRange.sub(currentPosition)
      )
      selectedRanges.addAll(
        ceilingRange.sub(currentPosition)
      )
    }
  }

  /**
   * Item flags in the list, pendingItemsById and savedPositions are left untouched, so callers
   * must clear flags first, as exitSelectionMode does.
   */
  private fun reset() {
    selectionMode = false
    allSelected = false
    selectedItemsById.clear()
    selectedRanges.run {
      clear()
    }
  }

  private fun selectInternal(
    currentPosition: IntRange,
    list: MutableList<SearchResultUi>,
    item: SearchResultUi.File,
    isMultiplySelect: Boolean = false
  ) {
    Log.d(
      TAG,
      "selectInternal pos[${currentPosition.first}]"
    )
    updateRangesOnSelect(currentPosition)
    val selectedItem = item.withSelection(selected = true)
    // withSelection returns the same instance when the flag already matches, so an already-flagged
    // item skips the list write and the row refresh.
    if (item != selectedItem) {
      list[currentPosition.first] = selectedItem
      listMultiselectHandler.updateItems(list)
      listMultiselectHandler.notifyItemChanged(currentPosition.first)
    }
    selectedItemsById[selectedItem.fileId] = selectedItem
    // Batch selection skips the per-item callback, and selectAll sends one processMultipleSelected
    // instead.
    if (!isMultiplySelect) {
      controller?.processSelected(item = selectedItem)
    }
  }

  /**
   * Finds the row by fileId rather than by position, then clears its selection and pending entries
   * and notifies the controller.
   */
  private fun unselectByFileId(
    currentElement: SearchResultUi.File,
    list: MutableList<SearchResultUi>,
  ) {
    Log.d(
      TAG,
      "unselectByFileId fileId[${currentElement.fileId}]"
    )
    list.find { it is SearchResultUi.File && it.fileId == currentElement.fileId }
      ?.let {
        val selectedItem = currentElement.withSelection(selected = false)
        list[list.indexOf(it)] = selectedItem
        listMultiselectHandler.updateItems(list)
        // The index is looked up again in the handler's list after updateItems, by equality with
        // the new unselected copy.
        listMultiselectHandler.notifyItemChanged(listMultiselectHandler.getItems().indexOf(selectedItem))
        selectedItemsById.remove(selectedItem.fileId)
        pendingItemsById.remove(selectedItem.fileId)
        controller?.processUnselected(currentElement, false)
        if (getSelectedItems().isEmpty()) {
          controller?.processLeavedMultiselectMode(false)
        }
      }
  }

  private fun unselectInternal(
    currentPosition: IntRange,
    list: MutableList<SearchResultUi>,
    item: SearchResultUi.File,
    isBackPressed: Boolean,
    isSingleElement: Boolean
  ) {
    Log.d(
      TAG,
      "unselectInternal pos[${currentPosition.first}]"
    )
    updateRangesOnUnselect(currentPosition)
    val unselectedItem = item.withSelection(selected = false)
    if (item != unselectedItem) {
      list[currentPosition.first] = unselectedItem
      listMultiselectHandler.updateItems(list)
      listMultiselectHandler.notifyItemChanged(currentPosition.first)
    }
    selectedItemsById.remove(unselectedItem.fileId)
    // exitSelectionMode passes false here, so per-item callbacks are skipped, yet the leave
    // callback below still fires once the map empties.
    if (isSingleElement) {
      controller?.processUnselected(unselectedItem, isBackPressed)
    }
    if (getSelectedItems().isEmpty()) {
      controller?.processLeavedMultiselectMode(isBackPressed)
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  fun startSelection() {
    // This call is idempotent: once in selection mode, repeated toggles do not reset state or
    // refresh again.
    if (enabled && !selectionMode) {
      reset()
      selectionMode = true
      controller?.processEnteredMultiselectMode()
      listMultiselectHandler.notifyDataSetChanged()
    }
  }

  fun isSelectionMode() = selectionMode

  fun isEnabled() = enabled

  /**
   * Reads the isSelected flags from the list instead of the ranges, and indexOf returns the first
   * equal item's index.
   */
  fun getSelectedPositions(): List<Int> {
    return copyItems()
      .filterIsInstance<SearchResultUi.File>()
      .filter { it.isSelected }
      .map { item ->
        copyItems().indexOf(item)
      }
  }

  fun getSelectedItems(): Set<SearchResultUi.File> =
    selectedItemsById.values.toSet()

  fun isSelected(fileId: String): Boolean =
    selectedItemsById.containsKey(fileId)

  @SuppressLint("NotifyDataSetChanged")
  fun exitSelectionMode(isBackPressed: Boolean) {
    if (enabled && selectionMode) {
      val items = copyItems()
      items.forEachIndexed { index, searchResultUi ->
        val r = IntRange(index, index)
        when (searchResultUi) {
          is SearchResultUi.File -> {
            // Matching uses equality with the stored selected copies, not fileId.
            if (getSelectedItems().contains(searchResultUi)) {
              unselectInternal(
                currentPosition = r,
                list = items,
                item = searchResultUi,
                isBackPressed = isBackPressed,
                isSingleElement = false
              )
            }
          }

          else -> {}
        }
      }
      // Full refresh after the per-row updates, because reset also drops selection mode.
      reset()
      listMultiselectHandler.notifyDataSetChanged()
    }
  }

  fun setController(controller: MultiselectController) {
    // The first controller wins, and later calls are ignored.
    if (this.controller == null) {
      this.controller = controller
    }
  }

  fun restoreSavedSelection() {
    // Replays each saved index through toggleAt in the set's insertion order, with duplicates
    // already dropped, then clears the set so a second call does nothing.
    if (savedPositions.isNotEmpty()) {
      savedPositions.forEach {
        toggleAt(adapterPosition = it)
      }
      savedPositions.clear()
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  fun restoreSavedPositions(
    savedElementIndexesList: List<Int>
  ) {
    savedPositions = savedElementIndexesList.toMutableSet()
    // Selection mode starts here only if enabled and not already active, so the indexes wait for
    // restoreSavedSelection.
    startSelection()
  }

  /**
   * Selects a free position but never unselects one already inside a range. For example, with 3..3
   * selected, toggleAt(3) does nothing unless a pending entry exists. An index beyond the list
   * throws from items[adapterPosition].
   */
  fun toggleAt(adapterPosition: Int) {
    if (enabled) {
      startSelection()
      val r = IntRange(adapterPosition, adapterPosition)
      val items = copyItems()
      val item = items[adapterPosition]

      if (!overlapsSelectedRange(r)) {
        when (item) {
          is SearchResultUi.File -> {
            val pendingItem = getPendingItems().find { it.fileId == item.fileId }
            if (pendingItem == null) {
              selectInternal(
                currentPosition = r,
                list = items,
                item = item
              )
            } else {
              unselectByFileId(
                currentElement = pendingItem,
                list = items,
              )
            }
          }

          else -> {}
        }
      }
    }
  }

  /**
   * Selects every File row not yet in the selected map, skipping other row types.
   */
  fun selectAll() {
    if (enabled) {
      allSelected = true
      startSelection()
      val items = copyItems()
      items.forEachIndexed { index, searchResultUi ->
        val r = IntRange(index, index)
        when (searchResultUi) {
          is SearchResultUi.File -> {
            if (!getSelectedItems().contains(searchResultUi)) {
              selectInternal(
                currentPosition = r,
                list = items,
                item = searchResultUi,
                isMultiplySelect = true
              )
            }
          }

          else -> {}
        }
      }
      controller?.processMultipleSelected()
    }
  }

  fun setEnabled(value: Boolean) {
    // exitSelectionMode runs under the old value, so disabling clears the selection, while
    // enabling is a no-op there because enabled is still false.
    if (enabled != value) {
      exitSelectionMode(false)
      enabled = value
    }
  }

  /**
   * Full toggle: a pending entry is unselected by fileId, a position inside a selected range is
   * unselected, and any other File row is selected.
   */
  fun toggleSelection2(adapterPosition: Int) {
    if (!enabled) {
      return
    }

    startSelection()

    val currentPosition = IntRange(adapterPosition, adapterPosition)
    val items = copyItems()
    val item = items[adapterPosition]

    when (item) {
      is SearchResultUi.File -> {
        val pendingItem = getPendingItems().find { it.fileId == item.fileId }
        if (pendingItem == null) {
          if (overlapsSelectedRange(currentPosition)) {
            unselectInternal(
              currentPosition = currentPosition,
              list = items,
              item = item,
              isBackPressed = false,
              isSingleElement = true
            )
          } else {
            selectInternal(
              currentPosition = currentPosition,
              list = items,
              item = item
            )
          }
        } else {
          unselectByFileId(
            currentElement = pendingItem,
            list = items,
          )
        }
      }

      else -> {}
    }
    Log.d("javaClass", "toggleSelection()")
  }

  companion object {
    private const val TAG = "MultiselectModel"
  }
}
