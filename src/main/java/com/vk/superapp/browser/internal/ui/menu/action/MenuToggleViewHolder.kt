/*
 * A recommendations section row: a horizontal list of tiles under a group header, with shimmer
 * shown while content is loading. bind treats a null title as the loading state and starts the
 * section shimmer. Otherwise it stops the shimmer and shows the title in a small header. The
 * nested adapter's list is replaced only when it differs from the current one. Each item holder
 * shows either a shimmering placeholder or an image tile, and passes taps to the listener along
 * with the entry it is bound to.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.graphics.Color
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resids.ResourceIds
import com.vk.core.design.ripple.wrapRipple
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.text.TextSource
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.ScreenUtils
import com.vk.core.view.components.group.header.VkGroupHeader
import com.vk.core.view.components.tile.ImageTile
import com.vk.core.view.components.tile.VkTile
import com.vk.core.view.components.tile.VkTileImageView
import com.vk.superapp.bridges.SuperappBridges
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.vk.superapp.utils.DrawableFactory
import resources.LayoutIds
import resources.ViewIds
import ui.drawables.dpToPxInt

internal class MenuToggleViewHolder(
    listener: ActionMenuListener,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(LayoutIds.recommendationsSection, parent, false)) {

    /**
     * Created once per holder. Its items list persists across binds and is used for the equality
     * check in bind.
     */
    private val adapter = RecommendationsAdapter(listener)
    private val shimmerView: ShimmerFrameLayout = itemView.findViewById(ViewIds.shimmer)
    private val groupHeader: VkGroupHeader = itemView.findViewById(ViewIds.actionTitle)

    init {
        itemView.findViewById<RecyclerView>(ViewIds.list).run {
            layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@MenuToggleViewHolder.adapter
        }
        // Base alpha 0 and highlight alpha 1 mean only the moving highlight band is visible, drawn
        // in the themed highlight colour.
        shimmerView.setShimmer(
            Shimmer.ColorHighlightBuilder()
                .setBaseAlpha(0f)
                .setBaseColor(shimmerView.context.resolveColorAttr(ResourceIds.shimmerBaseColor))
                .setHighlightColor(shimmerView.context.resolveColorAttr(ResourceIds.shimmerHighlightColor))
                .setHighlightAlpha(1f)
                .build()
        )
        // The separator is looked up from itemView rather than the container, and it is hidden for
        // good. The container's background becomes transparent.
        itemView.findViewById<ConstraintLayout>(ViewIds.container).run {
            itemView.findViewById<View>(ViewIds.separator).hide()
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun bind(item: MenuItem2.Recommendations) {
        // A null title means the section is still loading, so the shimmer takes the header's
        // place.
        if (item.title == null) {
            shimmerView.isVisible = true
            shimmerView.startShimmer()
            groupHeader.isVisible = false
        } else {
            // The animation is stopped before the view is hidden, so it does not keep running
            // while invisible.
            shimmerView.stopShimmer()
            shimmerView.isVisible = false
            groupHeader.isVisible = true
            groupHeader.setTitle(
                VkGroupHeader.GroupHeaderParams(
                    title = TextSource.from(item.title),
                )
            )
            groupHeader.setSize(VkGroupHeader.Size.Small)
        }
        // Compared by element equality, and any change triggers a full list refresh.
        if (item.data != adapter.items) {
            adapter.items = item.data
            adapter.notifyDataSetChanged()
        }
    }

    class RecommendationsAdapter(
        private val listener: ActionMenuListener
    ) : RecyclerView.Adapter<RecommendationItemHolder>() {

        var items: List<MenuEntry> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationItemHolder =
            RecommendationItemHolder(listener, LayoutInflater.from(parent.context), parent)

        override fun onBindViewHolder(holder: RecommendationItemHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    class RecommendationItemHolder(
        private val listener: ActionMenuListener,
        inflater: LayoutInflater,
        parent: ViewGroup,
    ) : RecyclerView.ViewHolder(inflater.inflate(LayoutIds.recommendationItem, parent, false)) {

        private val shimmerView: ShimmerFrameLayout = itemView.findViewById(ViewIds.shimmer)
        private val tile: VkTile = itemView.findViewById(ViewIds.tile)

        /**
         * Null until the first bind, so taps before then are ignored. A placeholder entry is still
         * passed to the listener when tapped.
         */
        private var recommendation: MenuEntry? = null

        init {
            itemView.setThrottledClickAction {
                recommendation?.let { entry -> listener.onRecommendationClick(entry) }
            }
            shimmerView.setShimmer(
                Shimmer.ColorHighlightBuilder()
                    .setBaseAlpha(0f)
                    .setBaseColor(shimmerView.context.resolveColorAttr(ResourceIds.shimmerBaseColor))
                    .setHighlightColor(shimmerView.context.resolveColorAttr(ResourceIds.shimmerHighlightColor))
                    .setHighlightAlpha(1f)
                    .build()
            )
            itemView.background = itemView.context.wrapRipple(
                DrawableFactory.createRipple(
                    itemView.context,
                    fillColor = 0,
                    cornerRadius = ScreenUtils.dpToPxFloat(8f),
                )
            )
            tile.setVisualContentController(
                ImageTile(
                    ImageTileBinder(SuperappBridges.superappImage.imageLoader.create(tile.context)),
                    itemView.context
                )
            )
        }

        fun bind(recommendation: MenuEntry) {
            this.recommendation = recommendation
            // Each branch sets the visibility of both the shimmer and the tile, so a recycled
            // holder switching between kinds shows only one of them.
            when (recommendation) {
                is MenuEntry.Placeholder -> {
                    shimmerView.isVisible = true
                    shimmerView.startShimmer()
                    // Forces a redraw so the shimmer is drawn right away after becoming visible
                    // again.
                    shimmerView.invalidate()
                    tile.isVisible = false
                }

                is MenuEntry.WebAppRecommendation -> {
                    tile.isVisible = true
                    shimmerView.isVisible = false
                    // The tile caption comes from the entry's url field, wrapped to at most 2
                    // lines.
                    tile.setTitle(VkTile.TileTitleParams(title = TextSource.from(recommendation.url), maxLines = 2))
                    tile.setVisualContentParams(
                        VkTileImageView.Params(
                            size = Size(RECOMMENDATION_ICON_TILE_SIZE.dpToPxInt(tile.context), RECOMMENDATION_ICON_TILE_SIZE.dpToPxInt(tile.context)),
                            params = VKImageController.ImageParams(cornerRadius = 16f).let {
                                // The entry's title field is passed on as the raw icon, with 16dp
                                // rounded corners on the image.
                                ViewParams(rawIcon = recommendation.title, imageParams = it)
                            }
                        )
                    )
                    tile.setVisualContentType(VkTile.VisualContentType.Other)
                    tile.updateLayoutParams {
                        // The tile is fixed at 72dp wide, which is 16dp wider than its 56dp icon.
                        width = RECOMMENDATION_TILE_WIDTH.dpToPxInt(tile.context)
                    }
                    // Stops any shimmer left over from a placeholder this holder previously
                    // showed.
                    shimmerView.stopShimmer()
                }
            }
        }

        /**
         * Sizes in dp, converted to pixels where they are used.
         */
        private companion object {
            const val RECOMMENDATION_TILE_WIDTH = 72
            const val RECOMMENDATION_ICON_TILE_SIZE = 56
        }
    }
}
