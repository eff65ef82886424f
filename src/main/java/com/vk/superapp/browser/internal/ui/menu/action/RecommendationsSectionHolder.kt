/*
 * Shows a menu section that holds a horizontally scrolling list of recommendations inside an outer
 * RecyclerView row. The outer holder builds its nested adapter, header and shimmer once in init.
 * Later, bindItem switches between a loading shimmer and the header, and swaps the adapter's items
 * only when the list differs. Each inner RecommendationItemHolder shows a tile for a web app entry
 * or a shimmer for any other entry. It forwards clicks to the shared ActionMenuListener with the
 * entry it last bound.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import attrs.ThemeAttrs
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.ScreenUtils
import com.vk.core.view.components.group.header.VkGroupHeader
import com.vk.core.view.components.tile.ImageTile
import com.vk.core.view.components.tile.VkTile
import com.vk.core.view.components.tile.VkTileImageView
import com.vk.superapp.bridges.SuperappBridges.superappImage
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.vk.superapp.utils.DrawableFactory
import resids.LayoutIds
import resids.StringRes
import resids.ViewIds
import text.TextSource
import ui.drawables.dpToPxInt

/**
 * The suppression covers the notifyDataSetChanged call in bindItem, which refreshes the whole
 * nested list whenever its data changes.
 */
@SuppressLint("NotifyDataSetChanged")
internal class RecommendationsSectionHolder(
    listener: ActionMenuListener,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(LayoutIds.recommendationsSection, parent, false)) {

    /**
     * A plain adapter with no diffing. Because items is a bare var, whoever assigns it must also
     * notify the adapter, as bindItem does.
     */
    class RecommendationsAdapter(
        private val listener: ActionMenuListener
    ) : RecyclerView.Adapter<RecommendationItemHolder>() {

        var items: List<MenuEntry> = emptyList()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecommendationItemHolder {
            // Every position uses the same holder, so viewType is ignored.
            return RecommendationItemHolder(listener, LayoutInflater.from(parent.context), parent)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecommendationItemHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    /**
     * Created once per section holder and kept across binds, which lets bindItem compare new data
     * against its current items.
     */
    private val adapter = RecommendationsAdapter(listener)
    private val shimmer = itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmer)
    private val header = itemView.findViewById<VkGroupHeader>(ViewIds.header)

    init {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
            adapter = this@RecommendationsSectionHolder.adapter
            // The end padding is reduced by the item spacing because every item carries that
            // spacing as marginEnd. The last item's margin plus this padding therefore equals the
            // start padding. For example, with side padding 16 and spacing 8, the end padding is
            // 8, and 8 plus the 8 margin gives 16.
            setPadding(
                DimensionsHelper.sidePadding(parent.context),
                0,
                DimensionsHelper.sidePadding(parent.context) - DimensionsHelper.itemSpacing(parent.context),
                DimensionsHelper.verticalPadding(parent.context)
            )
            updateLayoutParams<MarginLayoutParams> {
                topMargin = DimensionsHelper.verticalPadding(parent.context)
            }
        }
        header.setAppearance(VkGroupHeader.Appearance.Primary)
        // A base alpha of 0 leaves the placeholder's base transparent, so only the theme highlight
        // colour sweeps across it.
        shimmer.setShimmer(
            Shimmer.ColorHighlightBuilder()
                .setBaseAlpha(0f)
                .setBaseColor(shimmer.context.resolveColorAttr(ThemeAttrs.shimmerBaseColor))
                .setHighlightColor(shimmer.context.resolveColorAttr(ThemeAttrs.shimmerHighlightColor))
                .setHighlightAlpha(1f)
                .build()
        )
        // The divider is looked up through itemView even though the apply receiver is the
        // container, whose background is cleared here.
        itemView.findViewById<ConstraintLayout>(ViewIds.container).apply {
            itemView.findViewById<View>(ViewIds.divider).hide()
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun bindItem(item: MenuItem2.Recommendations) {
        // A null title is the loading signal. Only the shimmer is changed in this branch; the
        // header keeps whatever visibility an earlier bind left. When a title is present, the
        // header always shows the recommendations string resource, not item.title.
        if (item.title == null) {
            shimmer.visibility = View.VISIBLE
            shimmer.startShimmer()
        } else {
            shimmer.apply {
                hideShimmer()
                visibility = View.GONE
            }
            header.apply {
                visibility = View.VISIBLE
                setTitle(
                    VkGroupHeader.TitleParams(TextSource.fromRes(StringRes.recommendations))
                )
                setSize(VkGroupHeader.Size.Small)
            }
        }
        // List equality is compared with ==, so rebinding with equal data skips the full refresh.
        if (item.data != adapter.items) {
            adapter.items = item.data
            adapter.notifyDataSetChanged()
        }
    }

    class RecommendationItemHolder(
        private val listener: ActionMenuListener,
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(LayoutIds.recommendationItem, parent, false)) {

        /**
         * The entry from the last bind. It stays null until the first bind, so a click before that
         * does nothing.
         */
        private var recommendation: MenuEntry? = null
        private val shimmer = itemView.findViewById<ShimmerFrameLayout>(ViewIds.shimmer)
        private val tile = itemView.findViewById<VkTile>(ViewIds.tile)

        init {
            // Pairs with the section's reduced end padding to keep the outer edges even.
            itemView.updateLayoutParams<MarginLayoutParams> {
                marginEnd = DimensionsHelper.itemSpacing(parent.context)
            }
            itemView.setThrottledClickAction(::onTileClicked)
            shimmer.setShimmer(
                Shimmer.ColorHighlightBuilder()
                    .setBaseAlpha(0f)
                    .setBaseColor(shimmer.context.resolveColorAttr(ThemeAttrs.shimmerBaseColor))
                    .setHighlightColor(shimmer.context.resolveColorAttr(ThemeAttrs.shimmerHighlightColor))
                    .setHighlightAlpha(1f)
                    .build()
            )
            // A ripple background with 8 dp rounded corners.
            itemView.background = DrawableFactory.createRipple(
                contentContext = itemView.context,
                borderColorAttr = 0,
                cornerRadiusPx = ScreenUtils.dpToPx(8f)
            )
            // The image controller is installed once per holder and reused for every entry bound
            // to it.
            tile.setVisualContentController(
                ImageTile(
                    viewController = DedupingTileImageBinder(
                        superappImage.imageLoader.create(tile.context)
                    ),
                    context = itemView.context
                )
            )
        }

        private fun onTileClicked(v: View) {
            // Forwards whatever entry was bound, including a non-web-app entry that is shown only
            // as a shimmer.
            recommendation?.let(listener::onRecommendationClick)
        }

        fun bind(recommendation: MenuEntry) {
            this.recommendation = recommendation
            // Only web app recommendations get a visible tile. Any other MenuEntry shows the
            // running shimmer in its place.
            if (recommendation is MenuEntry.WebAppRecommendation) {
                tile.visibility = View.VISIBLE
                shimmer.visibility = View.GONE
                tile.setTitle(
                    VkTile.TitleParams(TextSource.fromString(recommendation.webApp.title), maxLines = 1)
                )
                // The same iconSize serves as the square image size and as the width handed to
                // getSizeForWidth, so the chosen icon variant matches the drawn size.
                val iconSize = ScreenUtils.dp(72)
                tile.setVisualContentParams(
                    VkTileImageView.Params(
                        customSize = Size(iconSize, iconSize),
                        image = TileImageSource(
                            source = recommendation.webApp.icon.getSizeForWidth(iconSize).url,
                            imageParams = VKImageController.ImageParams(DimensionsHelper.iconCornerRadius(tile.context))
                        )
                    )
                )
                tile.setVisualContentType(VkTile.VisualContentType.Other)
                tile.updateLayoutParams {
                    // The tile width is pinned to 72 dp, so the one-line title is laid out within
                    // the icon's width.
                    width = dpToPxInt(72, tile.context)
                }
                tile.setTextAlignment(VkTile.TextAlignment.Start)
                shimmer.hideShimmer()
            } else {
                // The tile is only hidden here; the title and image from an earlier bind stay set
                // on it until the next web app entry replaces them.
                shimmer.visibility = View.VISIBLE
                shimmer.startShimmer()
                tile.visibility = View.GONE
            }
        }
    }
}
