/*
 * Receives scroll states, plus item count, visible range and scroll deltas, from the scroll and
 * layout listener wrappers.
 */
package com.vk.lists

internal interface PagingScrollCallback {

    fun onStateChanged(newState: Int)

    fun onPositionsChanged(
        totalItemCount: Int,
        firstVisiblePosition: Int,
        lastVisiblePosition: Int,
        dx: Int,
        dy: Int
    )
}
