/*
 * Shows an AlbumList in a RecyclerView and picks a photo, video, date banner or more-items holder
 * for each element by its type. The list comes in through setAlbumList, and until then the adapter
 * reports zero items. Binding stores the position in the item view's tag. One shared click handler
 * and one long-click handler read that tag back, look up the element and forward it to
 * ItemListener. Selection state is read from Selection.State on every bind, and format builds
 * fast-scroll labels from the banner that covers a position.
 */
package ru.pelraro.cloud.album.v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.album.v2.viewholder.AlbumElementViewHolder
import ru.pelraro.cloud.album.v2.viewholder.BannerViewHolder
import ru.pelraro.cloud.album.v2.viewholder.MoreItemsViewHolder
import ru.pelraro.cloud.album.v2.viewholder.PhotoViewHolder
import ru.pelraro.cloud.album.v2.viewholder.VideoViewHolder
import ru.pelraro.cloud.lmdb.AlbumDateBanner
import ru.pelraro.cloud.lmdb.AlbumElement
import ru.pelraro.cloud.lmdb.AlbumList
import ru.pelraro.cloud.lmdb.AlbumNodeFile
import ru.pelraro.cloud.lmdb.AlbumPlusFile
import ru.pelraro.cloud.lmdb.GalleryUtils
import ru.pelraro.cloud.lmdb.Selection
import ru.pelraro.cloud.ui.widget.FastScrollSectionProvider
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader

class AlbumContentAdapter(
        context: Context,
        private val thumbLoader: GalleryThumbLoader,
        private val thumbProcessor: ThumbProcessor,
        private val clickListener: ItemListener,
        private val selectionState: Selection.State
) : RecyclerView.Adapter<AlbumElementViewHolder>(), FastScrollSectionProvider {

    companion object;

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * One listener instance serves all rows, and the row that was hit is known only from the view
     * tag.
     */
    private val clickHandler: View.OnClickListener = View.OnClickListener { view: View -> dispatchClick(view) }
    private val longClickHandler: View.OnLongClickListener = object : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            // With no list set, the long click is reported as not handled by returning false.
            return albumList?.let {
                val pos: Int = v.tag as Int
                clickListener.onItemLongClick(pos, it.get(pos) as AlbumElement)
            } ?: false
        }
    }

    private var albumList: AlbumList? = null

    private fun dispatchClick(view: View) {
        albumList?.let {
            val pos: Int = view.tag as Int
            val element: AlbumElement = it.get(pos) as AlbumElement
            clickListener.onItemClick(view, pos, element)
        }
    }

    /**
     * Throws if called before setAlbumList.
     */
    fun getAlbumList(): AlbumList = albumList!!

    override fun onBindViewHolder(holder: AlbumElementViewHolder, position: Int) {
        // The tag must be set on every bind, because recycled views still carry the position of
        // their previous row.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(clickHandler)
        holder.itemView.setOnLongClickListener(longClickHandler)
        val list = albumList!!
        val content: AlbumElement = list.get(position) as AlbumElement
        holder.bind(content, list.albumLevel)
        val isSelectionMode = selectionState.isSelectionMode
        holder.setSelectMode(isSelectionMode)
        // The checked state is set only in selection mode, and outside it the holder's look is
        // left to setSelectMode.
        if (isSelectionMode)
            holder.setChecked(selectionState.isSelectedItem(content.id))
    }

    /**
     * These codes match getItemViewType: 0 is photo, 1 video, 2 banner and 7 more-items, and any
     * other code throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumElementViewHolder {
        return when (viewType) {
            1 -> VideoViewHolder(inflater.inflate(R.layout.gallery_video_thumb_layout, parent, false), thumbLoader, thumbProcessor)
            0 -> PhotoViewHolder(inflater.inflate(R.layout.gallery_thumb_layout, parent, false), thumbLoader, thumbProcessor)
            2 -> BannerViewHolder(inflater.inflate(R.layout.gallery_list_month_item_layout, parent, false))
            7 -> MoreItemsViewHolder(inflater.inflate(R.layout.gallery_view_holder_more_item, parent, false), thumbLoader, thumbProcessor)
            else -> throw IllegalStateException("Unknown view type: $viewType")
        }
    }

    override fun onViewRecycled(holder: AlbumElementViewHolder) {
        holder.reset()
    }

    /**
     * Only replaces the reference; no change notification is sent from here.
     */
    fun setAlbumList(alArg: AlbumList) {
        this.albumList = alArg
    }

    override fun getItemCount(): Int = if (albumList == null) 0 else albumList!!.size
    /**
     * Uses the ts value of the element's id, and like the other list-reading members it throws
     * when no list is set.
     */
    override fun getItemId(position: Int): Long = (albumList!!.get(position) as AlbumElement).id.ts

    override fun getItemViewType(position: Int): Int {
        val albumElement = albumList!!.get(position) as AlbumElement
        return when (albumElement) {
            is AlbumNodeFile -> if (albumElement.isVideo) {
                1
            } else {
                0
            }
            is AlbumDateBanner -> 2
            is AlbumPlusFile -> 7
            else -> {
                throw IllegalStateException("Unknown element in gallery list: $albumElement")
            }
        }
    }

    /**
     * A missing list counts as empty.
     */
    fun isEmpty(): Boolean = albumList?.isEmpty() ?: true

    interface ItemListener {
        fun onItemLongClick(pos: Int, item: AlbumElement): Boolean
        fun onItemClick(view: View, pos: Int, item: AlbumElement): Boolean
    }

    /**
     * sortDirection is unused. The label is the month and year of the banner that getCurrentBanner
     * picks for pos, or null when no list is set.
     */
    override fun format(pos: Int, sortDirection: Int): String? {
        return albumList?.let { GalleryUtils.getMonthAndYearString(it.getCurrentBanner(pos).dateLowerBound) }
    }
}
