package ru.pelraro.id.ui.widgets.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * List of the MailId dialogs and account screens. The rows come from [setData]; the bottom
 * padding keeps the last row above the footer and the bottom shader.
 */
class MailIdDialogRecycler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private val itemsAdapter = ItemsAdapter()

    private var footer = 0

    var shaderHeight: Int = 0
        set(value) {
            field = value
            updateBottomPadding()
        }

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = itemsAdapter
        clipToPadding = false
    }

    fun setData(items: List<RecyclerItem>) {
        itemsAdapter.items = items
        itemsAdapter.notifyDataSetChanged()
    }

    fun footerHeight(): Int = footer

    fun setFooterHeight(height: Int) {
        footer = height
        updateBottomPadding()
    }

    private fun updateBottomPadding() {
        setPadding(paddingLeft, paddingTop, paddingRight, footer + shaderHeight.coerceAtLeast(0))
    }

    private class ItemsAdapter : Adapter<BaseItemHolder>() {
        var items: List<RecyclerItem> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = when (items[position]) {
            is UriActionItem -> TYPE_URI_ACTION
            is IconActionItem -> TYPE_ICON_ACTION
            is ButtonItem -> TYPE_BUTTON
            is IconTextTimerItem -> TYPE_TIMER
            is TitleContentItem -> TYPE_TITLE_CONTENT
            else -> TYPE_EMPTY
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder = when (viewType) {
            TYPE_URI_ACTION -> IconTextArrowVH(parent)
            TYPE_ICON_ACTION -> IconTextViewHolder(parent)
            TYPE_BUTTON -> ButtonViewHolder(parent)
            TYPE_TIMER -> IconTextTimerVH(parent)
            TYPE_TITLE_CONTENT -> TitleContentViewHolder(parent)
            else -> EmptySpaceViewHolder(parent)
        }

        override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onViewRecycled(holder: BaseItemHolder) {
            holder.reset()
        }
    }

    private companion object {
        const val TYPE_URI_ACTION = 1
        const val TYPE_ICON_ACTION = 2
        const val TYPE_BUTTON = 3
        const val TYPE_TIMER = 4
        const val TYPE_TITLE_CONTENT = 5
        const val TYPE_EMPTY = 6
    }
}
