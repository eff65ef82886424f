/*
 * Shows a file search result with its name and an icon, preferring a thumbnail over a resource
 * icon chosen for the file. bind sets the resource icon at once, then asks the image loader for
 * the thumbnail, and the loader's callback shows either the loaded image or that same icon. The
 * card's corner radius is read from the layout when the holder is built.
 */
package vk.search.torlevan.cloud.ui.search.viewholders

import android.view.View
import android.view.ViewGroup
import bh.DrawableProvider
import bh.ImageLoaderHolder
import lq.ItemClickHandler
import mq.SearchAdapter
import ru.pelraro.cloud.search.databinding.SearchSearchResultItemBinding
import vk.search.torlevan.cloud.ui.search.SearchResultUi
import xo.BaseViewHolderFactory
import zg.LayoutIds

internal class ResultFileViewHolder(
    itemView: View,
    onClickListener: SearchAdapter.ClickListener,
    private val drawableProvider: DrawableProvider,
    private val clickListener: ItemClickHandler = ItemClickHandler(onClickListener, null)
) : SearchViewHolder<SearchResultUi.File2>(itemView) {

    private val binding = SearchSearchResultItemBinding.bind(itemView)

    /**
     * Read once at construction, before any bind sets it to zero, so a holder reused after a row
     * without a thumbnail can get the layout's radius back.
     */
    private val cardRadius = binding.cardView.radius

    override fun bind(item: SearchResultUi.File2) {

        clickListener.handleClick(itemView, item, adapterPosition)

        binding.titleView.text = item.name

        // The resource icon is set right away so the row has an icon before any thumbnail arrives,
        // and the same id is the fallback in the callback.
        val resId = drawableProvider.getDrawableResId(item, itemView.context)
        binding.iconView.setImageResource(resId)

        // thumb becomes null whenever the provider says the thumbnail should be ignored for this
        // file name. For example, if shouldIgnoreThumbnail returns true, the loader gets an empty
        // string and the card radius below is set to 0.
        val thumb = item.thumbnail.takeIf { !drawableProvider.shouldIgnoreThumbnail(item.name) }

        ImageLoaderHolder.instance.get().loadDrawableWithPlaceholder(
            binding.root.context,
            thumb.orEmpty(),
            resizeThumbnail = false,
            round = true
        ) {
            // A null drawable from the loader puts the resource icon back.
            if (it != null) {
                binding.iconView.setImageDrawable(it)
            } else {
                binding.iconView.setImageResource(resId)
            }
        }

        // With no thumbnail the card loses its corner radius, so the plain icon shows square. The
        // radius from the layout is set back whenever a thumbnail is present.
        if (thumb == null) {
            binding.cardView.radius = 0f
        } else {
            binding.cardView.radius = cardRadius
        }
    }

    class Factory(
        private val onClickListener: SearchAdapter.ClickListener,
        private val drawableProvider: DrawableProvider
    ) : BaseViewHolderFactory<SearchResultUi.File2>() {
        override fun createViewHolder(parent: ViewGroup): SearchViewHolder<SearchResultUi.File2> {
            return ResultFileViewHolder(
                inflate(parent, LayoutIds.SEARCH_RESULT_ITEM),
                onClickListener,
                drawableProvider
            )
        }
    }
}
