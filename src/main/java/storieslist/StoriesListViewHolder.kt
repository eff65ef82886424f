/*
 * Holder whose item view is the horizontal stories list. bind pushes the block's stories into the
 * list adapter asynchronously. Once the update finishes, it may scroll back to the first item. A
 * flag controls whether this work runs at once or is posted to the view's message queue.
 */
package storieslist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.stories.ui.views.StoriesHorizontalListView
import app.stories.ui.StoriesBlockItem

class StoriesListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The item view must be a StoriesHorizontalListView, or this cast throws when the holder is
     * built.
     */
    private val storiesList: StoriesHorizontalListView = itemView as StoriesHorizontalListView

    fun bind(
        blockItem: StoriesBlockItem,
        isEnabledScrollAfterUpdating: Boolean,
        isHorizontalStoriesListFixEnabled: Boolean
    ) {
        if (isHorizontalStoriesListFixEnabled) {
            // Posting delays the update until the view's queued work runs, after the current bind
            // returns.
            storiesList.post {
                blockChangeCallback(blockItem, isEnabledScrollAfterUpdating)
            }
        } else {
            blockChangeCallback(blockItem, isEnabledScrollAfterUpdating)
        }
    }

    /**
     * A property declared after bind, but it is initialized in the constructor, before any bind
     * call can use it.
     */
    private val blockChangeCallback: (StoriesBlockItem, Boolean) -> Unit = { block, isScrollNeeded ->
        with(storiesList.storiesHorizontalListAdapter) {
            updateAsync(block.storiesList, false) {
                // Runs only after the async update has completed, so the scroll targets the new
                // contents.
                scrollToBlockAfterUpdate(block, isScrollNeeded)
            }
        }
    }

    private fun scrollToBlockAfterUpdate(
        block: StoriesBlockItem,
        isScrollNeeded: Boolean
    ) {
        // Scrolls only when the block asks for it and the caller allows scrolling after updates.
        if (block.isNeedScrollToStart && isScrollNeeded) {
            storiesList.layoutManager?.smoothScrollToPosition(storiesList, null, 0)
        }
    }
}
