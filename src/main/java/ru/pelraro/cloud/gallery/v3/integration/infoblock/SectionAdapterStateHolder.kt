/*
 * Turns SectionView's callback into a StateFlow: each item the callback passes replaces
 * itemState's value, which starts as EmptyItemSpec, while the same SectionView is handed out as
 * the adapter.
 */
package ru.pelraro.cloud.gallery.v3.integration.infoblock

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem

class SectionAdapterStateHolder(context: Context) {

    private val itemState = MutableStateFlow<ClickableAdapterItem>(EmptyItemSpec)

    private val adapter = SectionView(context) {
        onNewItemInAdapter(it)
    }

    private fun onNewItemInAdapter(item: ClickableAdapterItem) {
        itemState.value = item
    }

    /**
     * Only calls detachAdapter on the SectionView; itemState keeps its last value.
     */
    fun refresh() {
        adapter.detachAdapter()
    }

    fun getItemState(): StateFlow<ClickableAdapterItem> = itemState

    fun getAdapter(): BaseRecyclerAdapter = adapter
}
