/*
 * Drives a RecyclerView over a GalleryList of files, per-layer date banners, an all-time banner
 * and a "more" tile. setGalleryList stores the list and works out which banner view type the
 * current layer uses. getItemViewType turns each element into a type from 0 to 7, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder binds the element, tags the
 * view with its position for the shared click listeners, and applies selection and AI-badge state.
 * format gives fast-scroll labels from the banner that covers a position.
 */
package ru.pelraro.cloud.gallery.v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import imageloader.facade.ImageLoaderFacade
import ru.pelraro.cloud.R
import ru.pelraro.cloud.gallery.v2.vh.BannerDateViewHolder
import ru.pelraro.cloud.gallery.v2.vh.BannerRangeViewHolder
import ru.pelraro.cloud.gallery.v2.vh.BannerStatsViewHolder
import ru.pelraro.cloud.gallery.v2.vh.BannerViewHolder
import ru.pelraro.cloud.gallery.v2.vh.BaseItemViewHolder
import ru.pelraro.cloud.gallery.v2.vh.GalleryMoreViewHolder
import ru.pelraro.cloud.gallery.v2.vh.PhotoViewHolder
import ru.pelraro.cloud.gallery.v2.vh.VideoViewHolder
import ru.pelraro.cloud.gallery.v2.vh.YearBannerViewHolder
import ru.pelraro.cloud.lmdb.GalleryAllTimeBanner
import ru.pelraro.cloud.lmdb.GalleryDateBanner
import ru.pelraro.cloud.lmdb.GalleryElement
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.GalleryNodeFile
import ru.pelraro.cloud.lmdb.GalleryPlusFile
import ru.pelraro.cloud.lmdb.GalleryUtils
import ru.pelraro.cloud.lmdb.GalleryYearBanner
import ru.pelraro.cloud.lmdb.Selection
import ru.pelraro.cloud.lmdb.isSelectionPossible
import ru.pelraro.cloud.ui.widget.FastScrollSectionProvider
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.cloud.utils.ToolbarHelper
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader
import team.vk.cloud.core.arch.provider.Provider

/**
 * The context is used only during construction: for the inflater, the screen flags and the
 * FragmentActivity cast.
 */
class GalleryAdapter(
    context: Context,
    private val galleryThumbLoader: GalleryThumbLoader,
    private val imageLoader: Provider<ImageLoaderFacade>,
    private val thumbBind: ThumbBind,
    clickListenerArg: GalleryItemSelectionListener,
    selectionStateArg: Selection.State
) : RecyclerView.Adapter<BaseItemViewHolder>(), FastScrollSectionProvider {

    /**
     * The adapter ignores the result of onItemClick. The result of onItemLongClick goes back to
     * Android as the long-click "consumed" flag.
     */
    interface GalleryItemSelectionListener {

        fun onItemClick(view: View, pos: Int, item: GalleryElement): Boolean

        fun onItemLongClick(pos: Int, item: GalleryElement): Boolean
    }

    companion object {
        /**
         * Matches the eight view types, 0 to 7, handled in onCreateViewHolder.
         */
        const val VIEW_TYPE_COUNT = 8
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * On large screens, view type 4 inflates the wide stats banner layout.
     */
    private val isTabletLayout: Boolean = ScreenUtils.hasLargeScreenFeature(context)
    private val isWideScreen: Boolean = ScreenUtils.isLandscape(context)
    private val clickListener: GalleryItemSelectionListener = clickListenerArg
    private val selectionState: Selection.State = selectionStateArg

    internal var galleryList: GalleryList? = null
    /**
     * Stays null until setGalleryList runs. getItemViewType unwraps it with !! for date and year
     * banners.
     */
    private var bannerViewType: Int? = null

    private var showAiBadge: Boolean = false

    /**
     * Maps the list's layer to the holder used for its banners. For example, MONTH gives 4, which
     * makes a BannerStatsViewHolder. Date and year banners both take this layer-derived type.
     */
    private fun layerToViewType(layer: GalleryLayer): Int {
        return when (layer) {
            GalleryLayer.DAY -> 2
            GalleryLayer.WEEK -> 3
            GalleryLayer.MONTH -> 4
            GalleryLayer.YEAR -> 5
        }
    }

    fun getGalleryList() = galleryList

    private val activity: FragmentActivity? = context as? FragmentActivity

    /** The toolbar views of the activity the adapter was built in; null when it was built elsewhere. */
    fun getToolbarViews(): ToolbarHelper.ToolbarViews? = activity?.let { ToolbarHelper.createViews(it) }

    private val onClickListener = View.OnClickListener { view -> onItemClicked(view) }

    /**
     * A single instance is shared by every holder. The position comes from the view tag set in
     * onBindViewHolder.
     */
    private val onLongClickListener = object : View.OnLongClickListener {

        override fun onLongClick(v: View?): Boolean {
            // Returning false without a list leaves the long click unconsumed.
            galleryList ?: return false
            val pos = v!!.tag as Int
            return clickListener.onItemLongClick(pos, galleryList!![pos])
        }
    }

    /**
     * Resolves the element by the tagged position and passes the view along with it.
     */
    private fun onItemClicked(v: View) {
        galleryList ?: return
        val pos = v.tag as Int
        clickListener.onItemClick(v, pos, galleryList!![pos])
    }

    /**
     * The tag holds the position at bind time, so the listeners read whatever position was last
     * bound to this view.
     */
    override fun onBindViewHolder(holder: BaseItemViewHolder, position: Int) {
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(onClickListener)
        holder.itemView.setOnLongClickListener(onLongClickListener)

        val element = galleryList!![position]
        val layer = galleryList!!.galleryLayer

        holder.bind(element, layer)

        // apply selection
        if (layer.isSelectionPossible()) {
            // Holders are enabled or disabled only for layers that allow selection. Only in
            // selection mode is each item's checked state looked up by its element id.
            val isSelectionMode = selectionState.isSelectionMode
            holder.onEnabledChanged(isSelectionMode)
            if (isSelectionMode) {
                // apply item selection state
                holder.onCheckedChanged(selectionState.isSelectedItem(element.id))
            }
        }
        (holder as? PhotoViewHolder)?.setShowAiBadge(showAiBadge)
    }

    /**
     * With no payloads, a full bind runs. A payload list that holds the AI-badge marker refreshes
     * only the badge on photo holders. Any other payload binds nothing.
     */
    override fun onBindViewHolder(holder: BaseItemViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else if (payloads.contains("PAYLOAD_UPDATE_AI_BADGE")) {
            (holder as? PhotoViewHolder)?.setShowAiBadge(showAiBadge)
        }
    }

    /**
     * Each number here must agree with getItemViewType and layerToViewType. An unknown type throws
     * IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder {
        return when (viewType) {
            0 -> {
                PhotoViewHolder(
                    holderView = inflater.inflate(R.layout.item_gallery_photo, parent, false),
                    galleryThumbLoader = galleryThumbLoader,
                    thumbProcessor = thumbBind.getThumbProcessor()
                )
            }
            1 -> {
                VideoViewHolder(
                    holderView = inflater.inflate(R.layout.item_gallery_video, parent, false),
                    galleryThumbLoader = galleryThumbLoader,
                    thumbProcessor = thumbBind.getThumbProcessor()
                )
            }
            2 -> {
                BannerDateViewHolder(
                    holderView = inflater.inflate(R.layout.item_gallery_banner, parent, false)
                )
            }
            3 -> {
                BannerRangeViewHolder(
                    holderView = inflater.inflate(R.layout.item_gallery_banner, parent, false)
                )
            }
            4 -> {
                BannerStatsViewHolder(
                    holderView = inflater.inflate(
                        if (isTabletLayout) R.layout.item_gallery_banner_stats_wide else R.layout.item_gallery_banner_stats,
                        parent,
                        false
                    )
                )
            }
            5 -> {
                YearBannerViewHolder(
                    holderView = inflater.inflate(R.layout.item_gallery_banner2, parent, false),
                    imageLoader = imageLoader,
                    thumbProcessor = thumbBind.getThumbProcessor()
                )
            }
            6 -> {
                BannerViewHolder(
                    holderView = inflater.inflate(R.layout.item_gallery_banner_all_time, parent, false)
                )
            }
            7 -> {
                GalleryMoreViewHolder(
                    holderView = inflater.inflate(R.layout.item_gallery_more, parent, false),
                    galleryThumbLoader = galleryThumbLoader,
                    thumbProcessor = thumbBind.getThumbProcessor()
                )
            }
            else -> error("Unknown view type: $viewType")
        }
    }

    /**
     * Clears the holder's bound state before the holder is reused for another element.
     */
    override fun onViewRecycled(holder: BaseItemViewHolder) {
        holder.reset()
    }

    /**
     * For example, a video GalleryNodeFile gives 1 and a date banner in a DAY list gives 2. Any
     * other element class throws.
     */
    override fun getItemViewType(position: Int): Int {

        return when (val element = galleryList!![position]) {
            is GalleryNodeFile -> if (element.isVideo) 1 else 0
            is GalleryDateBanner -> bannerViewType!!
            is GalleryYearBanner -> bannerViewType!!
            is GalleryAllTimeBanner -> 6
            is GalleryPlusFile -> 7
            else -> error("Unknown element in gallery list: $element")
        }
    }

    /**
     * Marks every item as changed with a payload, so bound holders go through the partial-bind
     * branch and only their badge changes.
     */
    fun setShowAiBadge(needToShow: Boolean) {
        showAiBadge = needToShow
        notifyItemRangeChanged(0, itemCount, "PAYLOAD_UPDATE_AI_BADGE")
    }

    /**
     * No change notification is sent from here. The banner type is recomputed because view types
     * depend on the new list's layer.
     */
    fun setGalleryList(galleryListArg: GalleryList) {
        galleryList = galleryListArg
        bannerViewType = layerToViewType(galleryListArg.galleryLayer)
    }

    /**
     * Reports 0 before any list is set, so positions are never requested while galleryList is
     * null.
     */
    override fun getItemCount(): Int {
        return galleryList?.size ?: 0
    }

    /**
     * The item id is the ts field of the element's id.
     */
    override fun getItemId(position: Int): Long {
        return galleryList!![position].id.ts
    }

    /**
     * Labels a position by the lower date bound of the banner that covers it. YEAR lists show only
     * the year, and every other layer shows month and year. Returns null when there is no list.
     */
    override fun format(position: Int, sortType: Int): String? {
        val list = galleryList ?: return null
        val banner = list.getCurrentBanner(position)

        return when (list.galleryLayer) {
            GalleryLayer.YEAR -> GalleryUtils.getOnlyYearString(banner.dateLowerBound)
            else -> GalleryUtils.getMonthAndYearString(banner.dateLowerBound)
        }
    }
}
