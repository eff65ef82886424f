/*
 * Renders WebApiApplication items as icon-and-title cells, choosing one of two layouts and one of
 * three icon and text sizes. updateItems sets the size mode and then hands the list to the Action
 * base through setItems, and holders read that mode when they are created. When both the animation
 * and new-design flags are set, attaching to a RecyclerView schedules one pass that briefly
 * enlarges each visible icon in turn and calls animationFinishListener as the last one begins.
 * Taps are forwarded to OnGameClickListener.
 */
package ui.lists

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.setLayoutHeight
import com.vk.core.extensions.setLayoutWidth
import com.vk.core.util.dpToPx
import com.vk.core.util.dpToPxInt
import com.vk.core.view.components.picture.VkImage
import com.vk.core.view.components.text.VkText
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.lists.Action
import res.LayoutIds
import res.ViewIds

class GameAdapter(
    private val itemClickListener: OnGameClickListener? = null,
    private val isNeedToShowAnimation: Boolean = false,
    private val animationFinishListener: (() -> Unit)? = null,
    private val isNewDesign: Boolean = false
) : Action<WebApiApplication, GameAdapter.GameViewHolder>() {

    /**
     * Read by each GameViewHolder only when it is constructed, so holders created earlier keep
     * their sizes after updateItems changes this.
     */
    private var bigIcons: Boolean = true
    private val handler = Handler(Looper.getMainLooper())

    fun updateItems(list: List<WebApiApplication>, isBigIcons: Boolean) {
        // Assigned before setItems so holders created for this list read the new mode.
        this.bigIcons = isBigIcons
        setItems(list)
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        holder.bind(getItemAt(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val container = if (isNewDesign) {
            LayoutInflater.from(parent.context).inflate(LayoutIds.gameItemNewDesign, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(LayoutIds.gameItem, parent, false)
        }
        return GameViewHolder(container)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (isNeedToShowAnimation && isNewDesign) {
            // post runs the animation setup on a later main-thread message, after the view has had
            // a chance to lay out, and animateAfterLayout then waits a further 400 ms.
            recyclerView.post {
                animateAfterLayout(recyclerView, this)
            }
        }
    }

    private fun animateAfterLayout(recyclerView: RecyclerView, adapter: GameAdapter) {
        // Requires a LinearLayoutManager or a subclass; any other manager, or none, makes this
        // cast throw.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        handler.postDelayed({
            animateVisibleItems(adapter, recyclerView, layoutManager)
        }, 400)
    }

    private fun animateVisibleItems(
        adapter: GameAdapter,
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager
    ) {
        // The visible range is read once: with positions 3 to 7 visible, end - start is 4, so
        // index runs from 0 to 4 over adapter positions 3 to 7.
        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        var index = 0

        fun animateItemsStep() {
            // Fires when the step for the last visible item begins, before that item animates, not
            // after it ends.
            if (index == end - start) adapter.animationFinishListener?.invoke()
            if (index > end-start) return // All items finished growing

            // A position with no bound holder is skipped by moving to the next index right away,
            // by a direct recursive call.
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(index + start) as? GameViewHolder
            if (viewHolder == null) {
                index++
                animateItemsStep()
                return
            }

            // Each item's grow animation ends in resetItemScale, whose end action calls this, so
            // items pulse strictly one after another.
            fun nextAnimationStep() {
                index++
                animateItemsStep()
            }

            fun resetItemScale() {
                viewHolder.icon?.animate()
                    ?.scaleX(1.0f)
                    ?.scaleY(1.0f)
                    ?.setDuration(50)
                    ?.withEndAction { nextAnimationStep() }
                    ?.start()
            }

            // Grows the icon to 110% over 200 ms, then resetItemScale returns it to 100% over 50
            // ms; if icon is null no animation starts and the chain stops at this item.
            viewHolder.icon?.animate()
                ?.scaleX(1.1f)
                ?.scaleY(1.1f)
                ?.setDuration(200)
                ?.withEndAction { resetItemScale() }
                ?.start()
        }

        animateItemsStep()
    }

    /**
     * Declared inner so it can read the adapter's bigIcons, isNewDesign and itemClickListener.
     */
    inner class GameViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {

        val icon: VkImage?
        private val title: VkText
        /**
         * bigIcons gives 96 dp; otherwise the new design gives 80 dp and the old one 64 dp. bind
         * passes this pixel value to getSizeForWidth to choose the icon image.
         */
        private val iconSize = if (bigIcons) BIG_ICON_SIZE else if (isNewDesign) MEDIUM_ICON_SIZE else SMALL_ICON_SIZE

        init {
            val iconSize = if (bigIcons) BIG_ICON_SIZE else if (isNewDesign) MEDIUM_ICON_SIZE else SMALL_ICON_SIZE

            // The layout may lack an icon view; then icon stays null and all icon loading and
            // animation is skipped.
            icon = itemView.findViewById<VkImage?>(ViewIds.gameIcon)?.apply {
                setCornerRadius(16f.dpToPx())

                if (bigIcons) {
                    setLayoutWidth(iconSize)
                    setLayoutHeight(this@GameViewHolder.iconSize)
                } else {
                    setLayoutWidth(iconSize)
                    setLayoutHeight(this@GameViewHolder.iconSize)
                }
            }

            title = itemView.findViewById<VkText>(ViewIds.gameTitle).apply {
                // Text width follows the same three-way choice as the icon: 96, 80 or 64 dp.
                setWidth(if (bigIcons) BIG_TEXT_WIDTH else if (isNewDesign) MEDIUM_TEXT_WIDTH else SMALL_TEXT_WIDTH)
            }
        }

        fun bind(game: WebApiApplication) {
            val url = game.icon.getSizeForWidth(iconSize).url
            icon?.load(url)
            title.setText(game.title)

            // Set again on every bind so a recycled holder reports the game it now shows.
            itemView.setOnClickListener {
                itemClickListener?.onGameClick(game)
            }
        }
    }

    interface OnGameClickListener {
        fun onGameClick(game: WebApiApplication)
    }

    /**
     * Converted from dp to pixels once, when the companion object is initialised.
     */
    companion object {
        private val BIG_ICON_SIZE = 96.dpToPxInt()
        private val BIG_TEXT_WIDTH = 96.dpToPxInt()

        private val MEDIUM_ICON_SIZE = 80.dpToPxInt()
        private val MEDIUM_TEXT_WIDTH = 80.dpToPxInt()

        private val SMALL_ICON_SIZE = 64.dpToPxInt()
        private val SMALL_TEXT_WIDTH = 64.dpToPxInt()
    }
}
