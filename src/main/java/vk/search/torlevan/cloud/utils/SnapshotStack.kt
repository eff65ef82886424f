/*
 * Keeps non-loading search snapshots newest-first: push adds at the front and pop removes from
 * there, returning null when empty.
 */
package vk.search.torlevan.cloud.utils

import kotlin.collections.ArrayDeque
import search.filters2.SearchResultsState

class SnapshotStack {
    private val snapshots = ArrayDeque<SearchStateSnapshot>()

    /**
     * Returns the oldest snapshot and throws if the stack is empty.
     */
    fun peekLast(): SearchStateSnapshot = snapshots.last()

    fun pop(): SearchStateSnapshot? = runCatching { snapshots.removeAt(0) }.getOrNull()

    fun push(snapshot: SearchStateSnapshot) {
        // Shimmer (loading) states are not remembered
        if (snapshot.state is SearchResultsState.Loading) return

        snapshots.addFirst(snapshot)
    }
}
