/*
 * Shows a stories block as exactly two rows, a title at position 0 and a horizontal list at
 * position 1, or as no rows at all. Whether the rows exist depends on isShown and hasItems.
 * setLoading makes the rows exist while an empty list loads and toggles a skeleton on the list
 * view, which onCreateViewHolder creates and caches. setBlockItem stores new data and marks the
 * list row for a single rebind.
 */
package app.stories.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.applySkeleton
import storieslist.StoriesListViewHolder
import storieslist.StoriesTitleViewHolder
import ru.pelraro.cloud.R
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.stories.ui.views.StoriesHorizontalListView

class StoriesAdapter(
    private val navigator: StoriesNavigator,
    private val scrollAfterUpdate: Boolean,
    private val horizontalFixEnabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var skeleton: Skeleton? = null

    private var isLoading = false

    fun setLoading(isLoading: Boolean) {
        // A full refresh runs only when the count flips between 0 and 2. For example, when shown
        // with an empty block, setLoading(true) moves the count from 0 to 2 and setLoading(false)
        // returns it to 0.
        val oldCount = itemCount
        // When loading starts with data already present, the real items stay on screen and no
        // skeleton is shown.
        if (isLoading && block.storiesList.isEmpty()) {
            hasItems = true
            this.isLoading = true
            skeleton?.showSkeleton()
        } else {
            hasItems = block.storiesList.isNotEmpty()
            this.isLoading = false
            if (skeleton?.isSkeleton() == true) {
                skeleton?.showOriginal()
            }
        }
        if (itemCount != oldCount) {
            notifyDataSetChanged()
        }
    }

    fun scrollToStart() {
        if (scrollAfterUpdate) {
            // Does nothing before the list view has been created.
            listView?.let { it.layoutManager?.smoothScrollToPosition(it, null, 0) }
        }
    }

    private var listView: StoriesHorizontalListView? = null

    private var block: StoriesBlockItem = StoriesBlockItem(emptyList(), false)
    private var hasItems: Boolean = false

    // The list holder is rebound only after a new block has been set
    private var pendingBind: Boolean = false

    fun setBlockItem(item: StoriesBlockItem) {
        block = item
        // hasItems is only raised here; an empty block keeps the previous value until setLoading
        // recomputes it.
        if (item.storiesList.isNotEmpty()) {
            hasItems = true
        }
        pendingBind = true
        // Position 1 is the list row; the title row is not notified here.
        notifyItemChanged(1)
    }

    // Whether the stories block is shown at all (the host's stories-visible flag); shown by default.
    private var isShown: Boolean = true

    fun setShown(shown: Boolean) {
        // Skips a redundant full refresh when the value is unchanged.
        if (isShown == shown) return
        isShown = shown
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (isShown && hasItems) 2 else 0

    /**
     * The view type equals the position: 0 creates the title holder and 1 creates the list holder.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder) {
            is StoriesListViewHolder -> {
                // Without a pending block, rebinds caused by other notifications leave the list
                // content untouched.
                if (pendingBind) {
                    holder.bind(block, scrollAfterUpdate, horizontalFixEnabled)
                }
                pendingBind = false
            }
            is StoriesTitleViewHolder -> holder.bind(block)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> StoriesTitleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.stories_title_view, parent, false),
                navigator
            )
            else -> {
                // The view and its skeleton are cached in fields so that setLoading and
                // scrollToStart can reach them; a later list holder replaces both.
                listView = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.stories_list_view,
                        parent,
                        false
                    ) as StoriesHorizontalListView
                // The skeleton shows 10 placeholder stories_item rows, coloured from the skeleton
                // and shimmer colour resources.
                skeleton = requireNotNull(listView).applySkeleton(
                    R.layout.stories_item,
                    10,
                    SkeletonConfig(
                        ContextCompat.getColor(parent.context, R.color.stories_skeleton_color),
                        16f,
                        true,
                        ContextCompat.getColor(parent.context, R.color.stories_skeleton_shimmer_color),
                        1000L,
                        SkeletonLayout.DEFAULT_SHIMMER_DIRECTION,
                        0
                    )
                )
                // setLoading may have run before this view existed, while skeleton was still null,
                // so the stored flag is applied now.
                if (isLoading) {
                    skeleton?.showSkeleton()
                } else {
                    skeleton?.showOriginal()
                }
                StoriesListViewHolder(requireNotNull(listView))
            }
        }
    }

    companion object {
        const val MAX_VISIBLE_STORIES = 8
    }
}
