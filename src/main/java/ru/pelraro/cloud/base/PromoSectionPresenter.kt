/*
 * Keeps one inner item adapter as a section of an outer recycler adapter; subclasses decide
 * through hasSections and onAdapterEmpty what it holds, and onAction or refresh reruns
 * updateSections.
 */
package ru.pelraro.cloud.base

import android.content.Context
import ru.pelraro.cloud.promo.items.PromoAction
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter

abstract class PromoSectionPresenter(open val mContext: Context, private val sectionAdapter: BaseRecyclerAdapter) :
    PromoAction {
    protected val adapter = SelectableItemAdapter<ClickableAdapterItem>()

    private var initialized = false

    init {
        // Registered once at construction, so later updates only change the inner adapter's items.
        sectionAdapter.addSection(null, adapter, true)
        initialized = true
    }

    override fun onAction() {
        refresh()
    }

    protected abstract fun hasSections(): Boolean
    protected abstract fun onAdapterEmpty()

    private fun isAdapterEmpty(): Boolean = adapter.itemCount == 0
    protected fun removeSection(position: Int) {
        adapter.removeItemAt(position)
        adapter.notifyItemRemoved(position)
    }

    fun updateSections() {
        // With no sections all items are dropped; otherwise a refill happens only when the adapter
        // is empty, so existing items stay.
        if (!hasSections()) {
            adapter.clearAll()
        } else if (isAdapterEmpty()) {
            onAdapterEmpty()
        }
        // The outer adapter is redrawn on every path, even when nothing changed.
        sectionAdapter.notifyDataSetChanged()
    }

    open fun refresh() = updateSections()
}
