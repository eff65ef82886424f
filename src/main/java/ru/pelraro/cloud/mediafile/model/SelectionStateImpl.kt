/*
 * Stores a selection as a map from key to grid position plus a running count of favourite items,
 * so size and membership are map lookups and isAllFavourite needs no scan. Derived states come
 * from constructors that take over the old state's map, change it in place, and add a favourite
 * delta to the old count.
 */
package ru.pelraro.cloud.mediafile.model

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

internal class SelectionStateImpl: SelectionState2 {
    private val keyIndex: HashMap<MediaFile.Key, Int>
    private val favouriteCount: Int

    constructor(items: List<SelectionState2.SelectionItem>) {
        keyIndex = HashMap(items.size)
        // Counts favourites while filling the map; a key listed twice keeps its last position but
        // is counted each time it is marked favourite.
        favouriteCount = items.fold(initial = 0) { acc, i ->
            keyIndex[i.key] = i.position
            if (i.isFavourite) acc + 1 else acc
        }
    }

    constructor() {
        keyIndex = HashMap()
        favouriteCount = 0
    }

    constructor(
        old: SelectionStateImpl,
        item: SelectionState2.SelectionItem,
        isSelected: Boolean
    ) {
        // The map object is shared with old, so afterwards old reports the same keys and positions
        // but keeps its previous favourite count.
        keyIndex = old.keyIndex
        val diff = if (isSelected) {
            keyIndex[item.key] = item.position
            if (item.isFavourite) 1 else 0
        } else {
            keyIndex.remove(item.key)
            if (item.isFavourite) -1 else 0
        }
        favouriteCount = old.favouriteCount + diff
    }

    constructor(
        old: SelectionStateImpl,
        unselectedItems: List<SelectionState2.SelectionItem>,
        selectedItems: List<SelectionState2.SelectionItem>
    ) {
        keyIndex = old.keyIndex
        var diff = 0
        unselectedItems.forEach { item ->
            if (keyIndex.remove(item.key) != null) {
                if (item.isFavourite) {
                    diff -= 1
                }
            }
        }
        selectedItems.forEach { item ->
            keyIndex[item.key] = item.position
            if (item.isFavourite) {
                diff += 1
            }
        }
        favouriteCount = old.favouriteCount + diff
    }

    override val size: Int
        get() = keyIndex.size

    override fun contains(key: MediaFile.Key): Boolean = keyIndex.containsKey(key)

    override val positions: ImmutableList<Int>
        get() = keyIndex.values.toImmutableList()

    override val keys: ImmutableList<MediaFile.Key>
        get() = keyIndex.keys.toImmutableList()

    override val isAllFavourite: Boolean
        get() = size == favouriteCount && size > 0
}
