/*
 * Tracks the current paging value and one previous value under the instance lock, and keeps a
 * PageTracker in step with them. setValue saves the current value as previous, stores the new one
 * and advances the tracker. restorePrevious undoes one step and retreats the tracker.
 * getCurrentValue reports null as 0.
 */
package com.vk.lists

import app.paging.DefaultPageSize
import app.paging.PageTracker

class PageValueHolder : PagingStateBase() {
    private var previousValue: Int? = null
    private var currentValue: Int? = PagingDelegate.DEFAULT_FROM
    private var strategy: PageTracker = DefaultPageSize.standard

    override fun setStrategy(strategy: PageTracker) {
        super.setStrategy(strategy)
        this.strategy = strategy
    }

    @Synchronized
    fun getCurrentValue(): Int {
        return currentValue ?: 0
    }

    @Synchronized
    fun restorePrevious() {
        // Only one undo step is kept. For example, after setValue(20) from 0, restoring gives 0. A
        // second restore gives null, because previous was cleared, and a third resets to
        // DEFAULT_FROM.
        currentValue = if (currentValue == null) PagingDelegate.DEFAULT_FROM else previousValue
        previousValue = null
        strategy.retreat()
    }

    @Synchronized
    fun setValue(beforeFrom: Int) {
        previousValue = currentValue
        currentValue = beforeFrom
        strategy.advance()
    }
}
