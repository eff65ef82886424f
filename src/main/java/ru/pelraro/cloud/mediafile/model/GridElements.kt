/*
 * Helpers for immutable grid item lists and a shared empty list.
 */
package ru.pelraro.cloud.mediafile.model

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

val EMPTY: ImmutableList<GridItem> = persistentListOf()

/**
 * Returns null for an index outside the list instead of throwing.
 */
fun ImmutableList<GridItem>.getIndexedItem(index: Int): IndexedValue<GridItem>? =
    getOrNull(index)?.let { IndexedValue(index, it) }

/**
 * Unlike getIndexedItem, an index out of range throws.
 */
fun ImmutableList<GridItem>.getKeyAt(index: Int): Grid.Key = get(index).key
