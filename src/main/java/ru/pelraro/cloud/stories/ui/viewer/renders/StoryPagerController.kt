package ru.pelraro.cloud.stories.ui.viewer.renders

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.stories.page.StoryPage
import app.stories2.StoryEvent
import ru.pelraro.cloud.stories.ui.pages.StoryPagesAdapter
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationTypeManager

/**
 * Layer between view pager and a page.
 */
class StoryPagerController(
    fragment: Fragment,
    private val pager: ViewPager2,
    private val listener: StoryPageListener,
    private var lastPosition: Int? = null,
    private val animationTypeManager: AnimationTypeManager? = null
) {
    private val adapter = StoryPagesAdapter(fragment)

    init {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // True only when moving backwards, e.g. 3 to 1; the first selection has no
                // previous page, so it is false.
                val cleanIndex = lastPosition?.let { it > position } ?: false
                listener.onPositionChanged(position, cleanIndex, lastPosition)
                // Updated after notifying, so the listener still sees the old position as
                // previousPageIndex.
                lastPosition = position
                // getItemOrNull may return null here if items are not set yet.
                animationTypeManager?.handleEvent(
                    StoryEvent.StoryChanged(
                        adapter.getItemOrNull(position)
                    )
                )
            }
        })
    }

    /**
     * Returns a current story
     */
    val currentStory: StoryPage?
        get() = adapter.getItemOrNull(position = currentPosition)

    /**
     * Returns a current story position
     */
    val currentPosition: Int
        get() = pager.currentItem

    /**
     * Returns the next story
     */
    val nextStory: StoryPage?
        get() = adapter.getItemOrNull(position = currentPosition + 1)

    /**
     * Moves the next page
     * it's possible to break, if there's no position requested position
     * @return boolean
     */
    fun moveNext(): Boolean {
        return selectPosition(currentPosition + 1, true)
    }

    /**
     * Moves the previous page
     * it's possible to break, if there's no position requested position
     * @return boolean
     */
    fun movePrevious(): Boolean {
        return selectPosition(currentPosition - 1, true)
    }

    fun selectPosition(position: Int, isAnimation: Boolean): Boolean {
        // Out-of-range positions are rejected rather than passed to the pager, so callers get
        // false at the first or last page.
        if (position <= -1 || position >= adapter.itemCount) return false
        // Already on the target counts as success without another selection callback.
        if (position == pager.currentItem) return true
        pager.setCurrentItem(position, isAnimation)
        return true
    }

    /**
     * Jumps to the given position if no position was selected yet
     */
    fun setInitialPosition(
        position: Int
    ) {
        // Once any page has been selected, lastPosition is non-null and this call is ignored, so a
        // restored position is not overwritten.
        if (lastPosition == null) {
            pager.setCurrentItem(position, false)
        }
    }

    /**
     * Sets items for view pager and initialize adapter
     */
    fun setItems(items: List<StoryPage>) {
        this.adapter.setItems(items)
        // The adapter is attached only once; later calls just replace its items.
        if (this.pager.adapter == null) {
            this.pager.setAdapter(this.adapter)
        }
    }
}
