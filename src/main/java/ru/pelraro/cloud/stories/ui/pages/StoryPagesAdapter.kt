/*
 * Feeds a ViewPager2 with one fragment per story page and picks the fragment class from the page's
 * type. The page list is replaced wholesale through setItems. Every created fragment receives its
 * position and the host fragment's arguments.
 */
package ru.pelraro.cloud.stories.ui.pages

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.stories.page.StoryPage
import ru.pelraro.cloud.stories.ui.pages.emptystorylist.EmptyStoryListFragment
import ru.pelraro.cloud.stories.ui.pages.nosuchstory.NoSuchStoryFragment

internal class StoryPagesAdapter(
    f: Fragment
) : FragmentStateAdapter(f) {

    /**
     * Changed only by setItems, so the item count and positions match what the adapter last
     * announced.
     */
    private var items = mutableListOf<StoryPage>()

    /**
     * Read once at construction and passed to each new page fragment.
     */
    private val arguments: Bundle? = f.arguments

    override fun createFragment(position: Int): Fragment =
        when (val item = getItem(position)) {
            is StoryPage.StoryCoverPage.HistoryStoryPage ->
                HistoryFragment.newInstance(item.storyId, position, arguments)

            is StoryPage.StoryCoverPage.MarketingStoryPage ->
                MarketingFragment.newInstance(item.storyId, position, arguments)

            is StoryPage.StoryCoverPage.ArticleStoryPage ->
                ArticleFragment.newInstance(item.storyId, position, arguments)

            is StoryPage.EmptyStoryListViewerPage ->
                EmptyStoryListFragment.newInstance(position, arguments)

            is StoryPage.NoSuchStoryPage ->
                NoSuchStoryFragment.newInstance(position, arguments)
        }

    fun getItem(position: Int): StoryPage {
        return items[position]
    }

    /**
     * Unlike getItem, returns null for an out-of-range position instead of throwing.
     */
    fun getItemOrNull(position: Int): StoryPage? {
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Copies the pages into the internal list, so later changes to the caller's list do not reach
     * the adapter, then refreshes every page.
     */
    fun setItems(items: List<StoryPage>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
