/*
 * Defines the read side of a media file selection, namely size, membership, positions, keys and
 * whether every item is a favourite, plus a factory that creates and derives states. The deriving
 * factory methods require old to be the concrete SelectionStateImpl and pass its map to the new
 * state. Callers should therefore replace a state with the one returned rather than keep using
 * both.
 */
package ru.pelraro.cloud.mediafile.model

import kotlinx.collections.immutable.ImmutableList

sealed interface SelectionState2 {
    val size: Int
    fun contains(key: MediaFile.Key): Boolean
    val positions: ImmutableList<Int>
    val keys: ImmutableList<MediaFile.Key>
    val isAllFavourite: Boolean

    companion object SelectionStateFactory {
        fun empty(): SelectionState2 = SelectionStateImpl()
        fun fromItems(items: List<SelectionItem>): SelectionState2 = SelectionStateImpl(items)
        fun update(
            old: SelectionState2,
            unselectedItems: List<SelectionItem>,
            selectedItems: List<SelectionItem>
        ): SelectionState2 {
            // The cast throws ClassCastException if old is any other SelectionState2
            // implementation.
            return SelectionStateImpl(old = old as SelectionStateImpl, unselectedItems, selectedItems)
        }

        fun withItemSelected(old: SelectionState2, item: SelectionItem, isSelected: Boolean): SelectionState2 {
            return SelectionStateImpl(old = old as SelectionStateImpl, item, isSelected)
        }
    }

    class SelectionItem(
        val position: Int,
        val key: MediaFile.Key,
        val isFavourite: Boolean
    ) {
        override fun hashCode(): Int {
            // Combines position, key and the favourite flag with multiplier 31, matching the three
            // fields that equals compares.
            return (position.hashCode() * 31 + key.hashCode()) * 31 + isFavourite.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectionItem) return false

            if (position != other.position) return false
            if (key != other.key) return false
            if (isFavourite != other.isFavourite) return false

            return true
        }

        override fun toString(): String {
            return "Item(position=$position, key=$key, isFavourite=$isFavourite)"
        }
    }
}
