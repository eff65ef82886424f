package app.listing.index

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableSet
import app.filetab2.ItemKey

/**
 * Persistent position index keyed by item key.
 *
 * The index keeps lookup, listing-order updates, and folder/size statistics in
 * one place. Operations that change the index return a new instance and leave
 * the previous one unchanged.
 */
class ItemIndex private constructor(
    private val positionByKey: PersistentMap<ItemKey, Int>,
    val folderCount: Int,
    private val totalSize: Long,
) {
    /**
     * One item in the position index.
     *
     * [position] is the item's listing position and [key] is the identity used
     * to look that position up.
     */
    data class Item(val position: Int, val key: ItemKey, val isFolder: Boolean, val size: Long)

    val size: Int get() = positionByKey.size
    /**
     * Derived; for example 10 entries with 3 folders give 7 files.
     */
    val fileCount: Int get() = size - folderCount

    fun getPositions(): PersistentMap<ItemKey, Int> = positionByKey

    operator fun contains(key: ItemKey): Boolean = positionByKey.containsKey(key)

    fun keys(): ImmutableSet<ItemKey> = positionByKey.keys.toImmutableSet()

    fun indexOf(key: ItemKey): Int = positionByKey[key] ?: -1

    fun refresh(items: List<Item>): ItemIndex {
        // One identical listing update should not build a replacement map or
        // allocate a new snapshot object.
        var keptCount = 0
        var unchanged = true
        for (item in items) {
            if (item.key !in this) continue
            if (indexOf(item.key) != item.position) unchanged = false
            keptCount++
        }
        // Every kept key is distinct and already indexed, so equal counts mean no existing entry
        // is missing from the listing.
        if (keptCount == this.size) {
            // Returns the same instance when all positions match, so callers can detect no change
            // by identity; new keys in the listing are never added here.
            return if (unchanged) this else fromItems(
                buildList(keptCount) {
                    for (item in items) {
                        if (item.key in this@ItemIndex) add(item)
                    }
                },
            )
        }

        // Entries missing from the new listing are dropped. Rebuild the
        // position map instead of mutating it in place.
        return fromItems(items.filter { it.key in this })
    }

    fun add(item: Item): ItemIndex {
        // Adding an existing key is a no-op, so counts are not inflated twice.
        if (item.key in this) return this
        return ItemIndex(
            positionByKey = positionByKey.put(item.key, item.position),
            folderCount = folderCount + if (item.isFolder) 1 else 0,
            totalSize = totalSize + item.size,
        )
    }

    fun toggle(item: Item): ItemIndex {
        return if (item.key in this) remove(item) else add(item)
    } 

    fun remove(item: Item): ItemIndex {
        // Removal subtracts the passed item's folder flag and size, so they must match what was
        // added for that key.
        if (item.key !in this) return this
        return ItemIndex(
            positionByKey = positionByKey.remove(item.key),
            folderCount = folderCount - if (item.isFolder) 1 else 0,
            totalSize = totalSize - item.size,
        )
    }

    companion object {
        fun empty(): ItemIndex = ItemIndex(
            positionByKey = persistentMapOf(),
            folderCount = 0,
            totalSize = 0,
        )

        fun fromItems(items: List<Item>): ItemIndex {
            var folderCount = 0
            var totalSize = 0L
            val builder = persistentMapOf<ItemKey, Int>().builder()
            for (item in items) {
                // A null result means the key was not seen before; duplicate keys keep the last
                // position but count folder and size only once.
                if (builder.put(item.key, item.position) == null) {
                    if (item.isFolder) folderCount += 1
                    totalSize += item.size
                }
            }

            return ItemIndex(
                positionByKey = builder.build(),
                folderCount = folderCount,
                totalSize = totalSize,
            )
        }
    }
}
