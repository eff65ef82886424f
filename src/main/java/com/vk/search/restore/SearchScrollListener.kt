/*
 * Emits a TextChangeEvent on the shared RxBus only when the list enters the dragging state; the
 * restore search fragment listens for that event and hides the keyboard.
 */
package com.vk.search.restore

import androidx.recyclerview.widget.RecyclerView
import com.vk.rx.RxBus
import com.vk.rx.TextChangeEvent

/**
 * Прослушиватель событий прокрутки списка результатов поиска в сервисе.
 */
internal class SearchScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            RxBus.getInstance().emit(TextChangeEvent())
        }
    }
}
