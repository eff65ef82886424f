/*
 * Collects stack entries from addItems and addCounter into a plain pending list, and flush
 * publishes them to the observable items list. Entries keep call order, so avatars and counters
 * appear in the order they were added. Without clearPending or flush, later calls append to the
 * entries from earlier ones.
 */
package com.vk.core.compose.component

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class UserStackScopeImpl : UserStackScope {
    private var pendingEntries = mutableListOf<StackEntry>()
    private var itemEntries = mutableStateListOf<StackEntry>()
    val items: SnapshotStateList<StackEntry>
        get() = itemEntries

    fun clearPending() {
        pendingEntries.clear()
    }

    override fun <T> addItems(
        items: List<T>,
        content: PainterSlotHost<T>,
    ) {
        val entries =
            items.map { item ->
                StackEntry.AvatarEntry { show ->
                    content.renderPainter(item, show)
                }
            }
        pendingEntries.addAll(entries)
    }

    override fun addCounter(content: SlotContent) {
        pendingEntries.add(
            StackEntry.CounterEntry { set ->
                content.renderContent(set)
            },
        )
    }

    fun flush() {
        // The clear and add run in one mutable snapshot, so readers never see the list empty
        // partway through the swap.
        Snapshot.withMutableSnapshot {
            itemEntries.clear()
            itemEntries.addAll(pendingEntries)
            pendingEntries.clear()
        }
    }
}
