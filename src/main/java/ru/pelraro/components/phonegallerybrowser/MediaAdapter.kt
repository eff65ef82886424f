/*
 * Shows a flat list of media items, all in one layout. Each holder gets the column width, the
 * selection handler, the multi-select flag and this adapter as its position-click listener. A
 * click therefore reports the holder's position back here, and only that cell is rebound. setItems
 * replaces the whole list and rebinds everything.
 */
package ru.pelraro.components.phonegallerybrowser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.FileSelectionHandler
import app.gallery.holders.MediaViewHolder
import app.gallery.holders.OnPositionClickListener
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo

class MediaAdapter(
    private val layoutId: Int,
    private val selectionCallback: FileSelectionHandler<MediaObjectInfo>,
    private val isMultiSelect: Boolean,
    private val columnWidth: Int
) : RecyclerView.Adapter<MediaViewHolder>(), OnPositionClickListener {
    private var items = emptyList<MediaObjectInfo>()
    public override fun onViewRecycled(holder: MediaViewHolder) {
        super.onViewRecycled(holder)
        holder.reset()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        val holder = MediaViewHolder(columnWidth, view, selectionCallback, this)
        holder.setMultiSelect(isMultiSelect)
        return holder
    }

    public override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // An empty list gives 0. With a non-empty list, a position past the end throws instead of
        // returning null as getItem does.
        return if (!items.isEmpty()) items[position].id else 0
    }

    fun setItems(items: List<MediaObjectInfo>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun getItem(position: Int): MediaObjectInfo? {
        return items.getOrNull(position)
    }

    public override fun onPositionClick(pos: Int) {
        // Rebinding only the clicked cell lets its selection state show without redrawing the
        // whole list.
        notifyItemChanged(pos)
    }
}
