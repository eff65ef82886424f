/*
 * Builds and edits the flat row list for a story's details screen. setStoryItem rebuilds the list
 * from the story's blocks, showing each photos block in pages of PAGE_SIZE, each followed by a
 * load-more row when photos remain. loadMorePhotos swaps that row for the next page. addNextStory
 * appends a next-story row only if none exists, and removeNextStory takes it out. measureHeight
 * estimates the pixel height of the current rows from the screen width and resources. The loading
 * flag is only stored here: callers set it, and loadMorePhotos clears it.
 */
package ru.pelraro.cloud.stories.ui.story_details

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import com.xwray.groupie.d_2
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import res.DimenRes
import res.IntegerRes
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.di.ImageLoader

internal class StoryDetailsController(
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val imageLoader: ImageLoader,
    private val onLoadMoreClickListener: (position: Int) -> Unit,
    private val onContentItemClickListener: (mediaUrl: String) -> Unit
) {

    private var loading = false
    /**
     * Rows are kept in display order. loadMorePhotos replaces this list with a new one, so anyone
     * holding an earlier getItems result keeps the old list.
     */
    internal var items = mutableListOf<d_2>()

    private fun addPhotosPage(
        list: MutableList<d_2>,
        block: StoryItemDTO.RichStoryItem.Block.PhotosBlock,
        firsBound: Int
    ) {
        val content = block.content
        // This is the exclusive end of the page. For a 20-photo block starting at 0 it is 9, so
        // indices 0..8 are added, followed by a load-more row with lastIndex 9.
        val lastIndex = firsBound + PAGE_SIZE

        list.addAll(
            (firsBound until min(lastIndex, content.size)).map {
                ContentViewHolderItem(
                    content[it],
                    coroutineScope,
                    ioDispatcher,
                    imageLoader,
                    onContentItemClickListener
                )
            }
        )

        // A load-more row is added only when photos remain past this page. With exactly 9 photos,
        // 9 < 9 fails and the block ends without one. With no photos, only the header row is
        // shown.
        if (lastIndex < content.size) {
            list.add(
                LoadMorePhotosItem(
                    PhotosPage(lastIndex, block),
                    onLoadMoreClickListener
                )
            )
        }
    }

    private fun rebuildItems(storyItem: StoryItemDTO) {
        // Clearing drops every row, including any next-story row. A story that is not rich, or has
        // no blocks, leaves the list empty. Block types other than header and photos add nothing.
        items.clear()

        (storyItem as? StoryItemDTO.RichStoryItem)?.blocks?.forEach { block ->
            when (block) {
                is StoryItemDTO.RichStoryItem.Block.HeaderBlock -> {
                    items.add(HeaderBlockItem(block))
                }
                is StoryItemDTO.RichStoryItem.Block.PhotosBlock -> {
                    // Each photos block gets its title row, then its first page starting at index
                    // 0.
                    items.add(PhotosHeaderItem(PhotosHeaderBlock(block.header)))
                    addPhotosPage(items, block, 0)
                }
                else -> {}
            }
        }
    }

    /**
     * Positions that are out of range or do not hold a load-more row are ignored, and the loading
     * flag is cleared either way.
     */
    fun loadMorePhotos(position: Int) {
        val loadMoreItem = items.getOrNull(position)
        if (loadMoreItem is LoadMorePhotosItem) {
            val newItems = mutableListOf<d_2>()
            val blocksCount = items.count()
            for (i in 0 until blocksCount) {
                if (i == position) {
                    // All rows are copied in order and only the clicked one is expanded. For 20
                    // photos, clicking the row with lastIndex 9 inserts photos 9..17 and a new
                    // load-more row with lastIndex 18. The next click inserts 18..19 and no
                    // further row.
                    addPhotosPage(newItems, loadMoreItem.page.block, loadMoreItem.page.lastIndex)
                } else {
                    newItems.add(items[i])
                }
            }
            items = newItems
        }
        loading = false
    }

    fun getItems() = items

    // Sums headers, one row per columnCount photos and load-more buttons
    fun measureHeight(activity: Activity): Int {
        // This is the window width in pixels, taken from the window metrics bounds from API 30 (R)
        // and from the display metrics on older versions.
        val screenWidth =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.windowManager.currentWindowMetrics.bounds.width()
            } else {
                val displayMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.widthPixels
            }
        val columnCount = activity.resources.getInteger(IntegerRes.stories_gallery_column_count)
        // Integer division is used, and each photo row is counted as tall as one column is wide;
        // for example, 1080 px over 3 columns gives 360 px rows.
        val columnWidth = screenWidth / columnCount
        val headerHeight = activity.resources.getDimensionPixelOffset(DimenRes.stories_gallery_header_height)
        val loadMoreButtonHeight = activity.resources.getDimensionPixelOffset(DimenRes.stories_gallery_item_load_more_top_padding) +
                activity.resources.getDimensionPixelOffset(DimenRes.stories_gallery_item_load_more_height)
        var index = 0
        var cursor = 0
        // Any row that is not a photo restarts the column count, so each block's photos begin a
        // new row. Rows of types other than the three below add no height but still reset the
        // count.
        items.forEach { item ->
            if (item !is ContentViewHolderItem) {
                index = 0
            }
            when (item) {
                is PhotosHeaderItem -> {
                    cursor += headerHeight
                }
                is ContentViewHolderItem -> {
                    // A new row begins at every multiple of columnCount, so 9 photos in 3 columns
                    // add 3 × 360 = 1080 and a tenth photo adds a fourth row. Pages inserted by
                    // loadMorePhotos follow the earlier photos directly, so the count carries on
                    // across pages.
                    if (index % columnCount == 0) {
                        cursor += columnWidth
                    }
                    index++
                }
                is LoadMorePhotosItem -> {
                    cursor += loadMoreButtonHeight
                }
                else -> {
                }
            }
        }
        return cursor
    }

    fun getLoading() = loading

    fun removeNextStory(): Boolean {
        // Only the first next-story row is removed, and the result says whether one was found.
        return items.firstOrNull { it is NextStoryItem }?.also {
            items.remove(it)
        } != null
    }

    fun addNextStory(title: String, coverURL: String, onNextStoryClickListener: () -> Unit): Boolean {
        // Nothing is added and false is returned when a next-story row already exists; otherwise
        // the new row goes at the end of the current list.
        if (items.firstOrNull { it is NextStoryItem } != null) {
            return false
        }

        items.add(
            NextStoryItem(
                title,
                coverURL,
                coroutineScope,
                ioDispatcher,
                imageLoader,
                onNextStoryClickListener
            )
        )
        return true
    }

    /**
     * All rows are replaced, which discards any loaded pages and any next-story row.
     */
    fun setStoryItem(storyItem: StoryItemDTO) {
        rebuildItems(storyItem)
    }

    fun setLoading(value: Boolean) {
        loading = value
    }

    companion object {
        // Photos added per page before a load-more item
        private const val PAGE_SIZE = 9
    }
}
