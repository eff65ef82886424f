/*
 * A data source that keeps two observer lists and replays change events to them. The notify
 * methods send events to observers, and the notifyIterable methods send them to iterableObservers.
 * The companion builds an AdapterDataObserver that forwards each source event to a RecyclerView
 * adapter, shifted by a start offset. Registering that observer here ties source changes to
 * adapter updates.
 */
package com.vk.lists

import androidx.recyclerview.widget.RecyclerView

abstract class ObservableDataSource<T> : PagingDataSource<T> {

    companion object ObserverFactory {

        /**
         * Same as createObserver with the default provider, so positions pass through unchanged
         * with offset 0.
         */
        fun createDefaultObserver(
            adapter: RecyclerView.Adapter<*>
        ): RecyclerView.AdapterDataObserver {
            return createObserver(adapter)
        }

        /**
         * The provider is read again on every event, so the offset may differ between events.
         */
        fun createObserver(
            adapter: RecyclerView.Adapter<*>,
            startPositionProvider: StartPositionProvider = object : StartPositionProvider {
                override fun getStartPosition() = 0
            }
        ): RecyclerView.AdapterDataObserver {
            return object : RecyclerView.AdapterDataObserver() {
                /**
                 * A full change has no positions, so no offset is applied.
                 */
                override fun onChanged() {
                    adapter.notifyDataSetChanged()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    adapter.notifyItemRangeChanged(
                        positionStart + startPositionProvider.getStartPosition(),
                        itemCount
                    )
                }

                /**
                 * For example, with start position 2, inserting 4 items at source position 3 tells
                 * the adapter that 4 items were inserted at 5.
                 */
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    adapter.notifyItemRangeInserted(
                        positionStart + startPositionProvider.getStartPosition(),
                        itemCount
                    )
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    // The adapter only reports a single moved item, so any other count falls back
                    // to a full data set change.
                    when (itemCount) {
                        1 -> adapter.notifyItemMoved(
                            fromPosition + startPositionProvider.getStartPosition(),
                            toPosition + startPositionProvider.getStartPosition()
                        )
                        else -> adapter.notifyDataSetChanged()
                    }
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    adapter.notifyItemRangeRemoved(
                        positionStart + startPositionProvider.getStartPosition(),
                        itemCount
                    )
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    adapter.notifyItemRangeChanged(
                        positionStart + startPositionProvider.getStartPosition(),
                        itemCount,
                        payload
                    )
                }
            }
        }
    }

    /**
     * Targets of the plain notify calls; registerObserver fills it and never adds a duplicate.
     */
    private val observers = ArrayList<RecyclerView.AdapterDataObserver>()
    /**
     * Targets of the notifyIterable calls only, notified apart from observers.
     */
    private val iterableObservers = ArrayList<RecyclerView.AdapterDataObserver>()

    fun notifyChanged() {
        for (i in observers.indices) {
            observers[i].onChanged()
        }
    }

    fun notifyIterableChanged() {
        for (observer in iterableObservers) {
            observer.onChanged()
        }
    }

    /**
     * A single item is sent as a range with count 1.
     */
    fun notifyItemInserted(position: Int) {
        for (i in observers.indices) {
            observers[i].onItemRangeInserted(position, 1)
        }
    }

    fun notifyIterableItemInserted(position: Int) {
        for (observer in iterableObservers) {
            observer.onItemRangeInserted(position, 1)
        }
    }

    fun notifyIterableItemRemoved(position: Int) {
        for (observer in iterableObservers) {
            observer.onItemRangeRemoved(position, 1)
        }
    }

    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        for (i in observers.indices) {
            observers[i].onItemRangeInserted(positionStart, itemCount)
        }
    }

    fun notifyIterableItemRangeInserted(positionStart: Int, itemCount: Int) {
        for (observer in iterableObservers) {
            observer.onItemRangeInserted(positionStart, itemCount)
        }
    }

    fun notifyItemRemoved(position: Int) {
        for (i in observers.indices) {
            observers[i].onItemRangeRemoved(position, 1)
        }
    }

    /**
     * contains compares with equals, so an observer equal to one already added is ignored and gets
     * each event once.
     */
    fun registerObserver(observer: RecyclerView.AdapterDataObserver) {
        if (observers.contains(observer)) {
            return
        }
        observers.add(observer)
    }

    /**
     * Supplies the offset added to source positions before they reach the adapter.
     */
    interface StartPositionProvider {
        fun getStartPosition(): Int
    }
}
