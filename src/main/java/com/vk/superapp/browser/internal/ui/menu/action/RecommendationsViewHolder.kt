/*
 * Renders the recommendations banner of the action menu. The outer holder shows either a running
 * shimmer or a title, and it hosts a horizontal list whose adapter creates one inner holder per
 * recommendation. A null title puts the banner into its loading state. Inner holders likewise show
 * a shimmer for Empty entries and a photo plus title for Recommendation entries. A click on an
 * inner item passes the last bound item to the MenuClickListener, and both holders set up the same
 * shimmer style in their init blocks.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import browserres.ResIds
import browserres.ResLayouts
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setOnClick
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.core.view.TextViewEllipsizeEnd
import com.vk.superapp.bridges.SuperAppBridge
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.vk.superapp.utils.ViewBackgrounds

class RecommendationsViewHolder(
    listener: MenuClickListener,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(ResLayouts.vk_browser_recall_banner, parent, false)) {

    /**
     * One adapter lives as long as this banner holder, and bind swaps its list in place rather
     * than creating a new adapter.
     */
    private val adapter = RecommendationsAdapter(listener)
    private val shimmer: ShimmerFrameLayout = itemView.findViewById(ResIds.vk_browser_recall_banner_shimmer)
    private val titleView: TextView = itemView.findViewById(ResIds.vk_browser_recall_banner_title)

    init {
        itemView.findViewById<RecyclerView>(ResIds.vk_browser_recommendations_list).apply {
            // The list scrolls horizontally and is not reversed, so recommendations run sideways
            // inside the vertical menu.
            this.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
            this.adapter = this@RecommendationsViewHolder.adapter
        }
        // With base alpha 0 and highlight alpha 1, only the moving highlight band is drawn. Both
        // colors are resolved from the shimmer view's own context.
        val shimmerBuilder = Shimmer.ColorHighlightBuilder()
            .setBaseAlpha(0f)
            .setBaseColor(shimmer.context.resolveColor(coreres.Dimens.shimmer_base_color))
            .setHighlightColor(shimmer.context.resolveColor(coreres.Dimens.shimmer_highlight_color))
            .setHighlightAlpha(1f)
            .build()

        shimmer.setShimmer(shimmerBuilder)
        // In compact mode the root gets the recall banner drawable, and the footer is set gone, so
        // it takes no space in the layout.
        if (listener.useCompactBanner()) {
            itemView.findViewById<ConstraintLayout>(ResIds.vk_browser_recall_banner_root)
                .setBackgroundResource(themeres.DrawableIds.recall_banner_background)
            itemView.findViewById<View>(ResIds.vk_browser_recall_footer).setGone()
        }
    }

    fun bind(item: ActionMenuItem.RecommendationsState) {
        // A null title means loading: the title is hidden and the shimmer runs until a later bind
        // brings text.
        if (item.title == null) {
            titleView.visibility = View.GONE
            shimmer.visibility = View.VISIBLE
            shimmer.startShimmer()
        } else {
            // The shimmer is stopped as well as hidden, so its animation does not keep running on
            // a gone view.
            shimmer.stopShimmer()
            shimmer.visibility = View.GONE

            titleView.visibility = View.VISIBLE
            titleView.text = item.title
        }
        // The lists are compared by equality, so rebinding with an equal list skips the refresh.
        // Any difference reloads the whole list, since no item diffing is done.
        if (item.recommendations != adapter.items) {
            adapter.items = item.recommendations
            adapter.notifyDataSetChanged()
        }
    }

    class RecommendationsAdapter(
        private val listener: MenuClickListener
    ) : RecyclerView.Adapter<RecommendationAppHolder>() {

        /**
         * The outer holder replaces this list wholesale and then calls notifyDataSetChanged
         * itself; assigning it alone does not redraw anything.
         */
        var items: List<RecommendationItem> = emptyList()

        override fun onBindViewHolder(holder: RecommendationAppHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationAppHolder {
            return RecommendationAppHolder(listener, LayoutInflater.from(parent.context), parent)
        }

        override fun getItemCount(): Int = items.size
    }

    class RecommendationAppHolder(
        private val listener: MenuClickListener,
        inflater: LayoutInflater,
        parent: ViewGroup
    ) :
        RecyclerView.ViewHolder(inflater.inflate(ResLayouts.vk_browser_actions_reclamation_item, parent, false)) {

        /**
         * The click handler is installed once in init, so it reads this field to act on whatever
         * item the recycled holder shows now. It stays null until the first bind.
         */
        private var currentItem: RecommendationItem? = null

        private val textView: TextViewEllipsizeEnd = itemView.findViewById(ResIds.vk_browser_actions_reclamation_title)
        private val shimmer: ShimmerFrameLayout = itemView.findViewById(ResIds.vk_browser_recall_banner_shimmer)
        private val placeholder: VKPlaceholderView = itemView.findViewById(ResIds.vk_browser_actions_reclamation_photo)
        /**
         * The controller's view is attached into the placeholder once per holder and reused for
         * every item bound later.
         */
        private val imageController = SuperAppBridge.imageBridge().controllerFactory().create(placeholder.context).also {
            placeholder.attachView(it.view)
        }

        init {
            itemView.setOnClick {
                // This also fires for Empty entries, because the listener receives whichever item
                // was bound last.
                currentItem?.let { listener.onRecommendationClick(it) }
            }

            val shimmerBuilder = Shimmer.ColorHighlightBuilder()
                .setBaseAlpha(0f)
                .setBaseColor(shimmer.context.resolveColor(coreres.Dimens.shimmer_base_color))
                .setHighlightColor(shimmer.context.resolveColor(coreres.Dimens.shimmer_highlight_color))
                .setHighlightAlpha(1f)
                .build()

            shimmer.setShimmer(shimmerBuilder)
            // The background is transparent with an 8dp corner radius, which Screen.dp converts to
            // pixels.
            itemView.background =
                ViewBackgrounds.createBackground(
                    itemView.context,
                    backgroundColor = Color.TRANSPARENT,
                    cornerRadius = Screen.dp(8f)
                )
        }

        fun bind(recommendation: RecommendationItem) {
            currentItem = recommendation
            // Each branch sets the visibility of all three views, so a recycled holder never keeps
            // the layout of the other item kind.
            when (recommendation) {
                is RecommendationItem.Recommendation -> {
                    textView.visibility = View.VISIBLE
                    placeholder.visibility = View.VISIBLE
                    shimmer.visibility = View.GONE
                    // The photo loads with a 16f corner radius, and the title is ellipsized at its
                    // end.
                    imageController.load(
                        recommendation.photoUrl,
                        VKImageController.ImageRequestOptions(cornerRadius = 16f)
                    )
                    textView.setEllipsizedText(recommendation.title, null, false)
                    shimmer.stopShimmer()
                }

                is RecommendationItem.Empty -> {
                    shimmer.visibility = View.VISIBLE
                    shimmer.startShimmer()
                    // The shimmer is redrawn right after being shown and started, and only then
                    // are the text and photo hidden.
                    shimmer.invalidate()
                    textView.visibility = View.GONE
                    placeholder.visibility = View.GONE
                }
            }
        }
    }
}
