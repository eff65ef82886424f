/*
 * Binds a search-result file to a row that holds both a list layout and a grid layout. Every bind
 * fills both layouts, then shows only one of them: the grid when the grid feature flag is on and
 * the search settings' display mode is GRID. Each layout loads its own thumbnail or placeholder,
 * shows the name and selection state, and routes its menu button to the optional menu listener.
 * Row clicks go through ItemClickHandler and ItemLongClickHandler, built from the multiselect
 * controller. The nested factory inflates the row and keeps the default handlers.
 */
package vk.search.torlevan.cloud.ui.search.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import clickhandling.ItemClickHandler
import clickhandling.ItemLongClickHandler
import featureflags.isGridEnabled
import featureflags.isMultiselectEnabled
import imageloading.DrawableProvider
import imageloading.ImageLoaderHolder
import ru.pelraro.ui.utils.setMargins
import ru.pelraro.cloud.search.databinding.ItemResultFileBinding
import ru.pelraro.cloud.search.databinding.ItemSearchGridResultFileBinding
import ru.pelraro.cloud.search.databinding.ItemSearchResultFileBinding
import searchadapter.SearchAdapter
import searchdi.AppHolder
import searchresources.LayoutIds
import searchresources.ThemeResources
import viewutils.ViewUtils
import vk.search.torlevan.cloud.ui.MultiselectController
import vk.search.torlevan.cloud.ui.search.FilesDisplayMode
import vk.search.torlevan.cloud.ui.search.SearchResultUi

/**
 * If no handlers are passed in, the click and long-click handlers are built from onClickListener
 * and the shared multiselectController, so selection state and click routing use the same
 * controller.
 */
class FileViewHolder(
    itemView: View,
    private val multiselectController: MultiselectController,
    onClickListener: SearchAdapter.ClickListener,
    private val onMenuButtonClickListener: SearchAdapter.MenuClickListener?,
    private val drawableProvider: DrawableProvider,
    private val clickListener: ItemClickHandler = ItemClickHandler(onClickListener, multiselectController),
    private val longClickListener: ItemLongClickHandler = ItemLongClickHandler(multiselectController)
) : SearchViewHolder<SearchResultUi.File>(itemView) {

    private val binding = ItemResultFileBinding.bind(itemView)

    /**
     * Both sub-layouts are bound before the mode check, so switching mode only toggles visibility.
     * The flag and the setting must both allow grid: if the flag is off while the mode is GRID,
     * the list layout is still used.
     */
    override fun bind(item: SearchResultUi.File) {
        bindResultFile(binding.itemSearchResultFile, item)
        bindGridResultFile(binding.itemSearchGridResultFile, item)

        if (
            isGridEnabled() &&
            AppHolder.instance.featureComponent().searchSettings().displayMode() == FilesDisplayMode.GRID
        ) {
            bindGridItem(binding, item)
        } else {
            bindListItem(binding, item)
        }
    }

    /**
     * Click and long click are registered on the whole item view. The root spans the parent's
     * width, so each row fills the list.
     */
    private fun bindListItem(binding: ItemResultFileBinding, item: SearchResultUi.File) {
        clickListener.onClick(itemView, item, adapterPosition)
        longClickListener.onLongClick(itemView, item, adapterPosition)

        binding.itemSearchGridResultFile.root.isVisible = false
        binding.itemSearchResultFile.root.isVisible = true

        // The ConstraintLayout params are only used to build plain ViewGroup.LayoutParams, so only
        // width and height carry over.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Grid mode registers only a click handler and no long-click handler. The root wraps its
     * content, so the cell takes the square size set on the grid child.
     */
    private fun bindGridItem(binding: ItemResultFileBinding, item: SearchResultUi.File) {
        // The click target is the grid cell's own root view, read from this.binding rather than
        // the parameter; both refer to the same binding.
        clickListener.onClick(this.binding.itemSearchGridResultFile.root, item, adapterPosition)

        binding.itemSearchGridResultFile.root.isVisible = true
        binding.itemSearchResultFile.root.isVisible = false

        binding.root.layoutParams = ViewGroup.LayoutParams(
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun bindGridResultFile(binding: ItemSearchGridResultFileBinding, item: SearchResultUi.File) {
        // One itemSize value is used for both width and height, which makes the grid cell square.
        val size = AppHolder.instance.featureComponent().searchSettings().itemSize()

        binding.root.layoutParams = ConstraintLayout.LayoutParams(size, size)

        // The menu button is a nullable binding field, so the listener is wired only when the
        // inflated layout contains it.
        binding.gridFileMenuButton?.setOnClickListener {
            onGridFileClick(binding, item, it)
        }

        val placeholderId = drawableProvider.placeholderRes(
            item,
            itemView.context
        )
        // The full thumbnail is dropped when the provider hides the icon for this name. A null
        // here makes bindGridFileImage request an empty URL.
        val thumbnailUrl = item.thumbnail.takeIf { !drawableProvider.isIconHidden(item.name) }
        // Scales the settings' factor for this size by 0.3. For example, a factor of 100 gives
        // 30.0, and toInt() truncates a value such as 33.9 to 33 pixels of top margin.
        val iconOffset = AppHolder.instance.featureComponent().searchSettings().let {
            it.iconOffsetFactor(size) * 0.3 //magic number
        }
        binding.folderIconImageView.setMargins(0, iconOffset.toInt(), 0, 0)
        bindGridFileImage(
            binding = binding,
            item = item,
            thumbnailUrl = thumbnailUrl,
            placeholderId = placeholderId
        )
        binding.gridFileNameTextView.text = item.name

        // With multiselect off, both check icons are hidden and the mask is shown. With it on,
        // exactly one check icon shows, and the mask hides only for a selected item. Grid
        // selection reads item.isSelected, while the list row asks the controller by fileId.
        binding.unselectedFileImageView.isVisible = isMultiselectEnabled() && !item.isSelected
        binding.selectedFileImageView.isVisible = isMultiselectEnabled() && item.isSelected
        binding.selectFileMask.isVisible = !isMultiselectEnabled() || !item.isSelected
        // isInvisible hides the button but keeps its space, so the cell layout does not shift when
        // every item is selected.
        binding.gridFileMenuButton?.isInvisible = multiselectController.isAllSelected()

        // Like the menu button, the select area is optional in the binding and is only wired when
        // present.
        binding.gridFileSelectArea?.setOnClickListener {
            onGridSelectClick(it)
        }
    }

    private fun bindResultFile(binding: ItemSearchResultFileBinding, item: SearchResultUi.File) {
        binding.itemSearchResultFileMenuButton.setOnClickListener { onResultFileClick(binding, item, it) }

        val placeholderId = drawableProvider.placeholderRes(
            item,
            itemView.context
        )

        // Pairs the compressed thumbnail with the node id. The node id is kept only when the icon
        // is not hidden and the compressed thumbnail is null or empty.
        val thumbnailUrlInfo = item.thumbnailCompressed.let { thumbUrl ->
            thumbUrl to item.nodeId.takeIf {
                !drawableProvider.isIconHidden(item.name) && thumbUrl.isNullOrEmpty()
            }
        }

        // When the icon is hidden, the whole pair becomes nulls, which forces the placeholder
        // branch below.
        val (thumbnailUrl, nodePath) = thumbnailUrlInfo.takeIf {
            !drawableProvider.isIconHidden(item.name)
        } ?: (null to null)

        // The URL wins whenever thumbnailCompressed is non-null, even if empty. Loading by node
        // path happens only when it is null, and the placeholder is used when neither applies.
        // Each loader callback falls back to the placeholder if it gets no drawable.
        when {
            thumbnailUrl != null -> {
                ImageLoaderHolder.get().load(
                    binding.root.context,
                    thumbnailUrl,
                    false,
                    true
                ) { drawable ->
                    drawable?.let { binding.itemSearchResultFileImage.setImageDrawable(it) }
                        ?: binding.itemSearchResultFileImage.setImageResource(placeholderId)
                }
            }

            nodePath != null -> {
                ImageLoaderHolder.get().loadByName(
                    itemPath = nodePath,
                    context = binding.root.context,
                    onLoaded = { drawable ->
                        drawable?.let { binding.itemSearchResultFileImage.setImageDrawable(it) }
                            ?: binding.itemSearchResultFileImage.setImageResource(placeholderId)
                    }
                )
            }

            else -> {
                binding.itemSearchResultFileImage.setImageResource(placeholderId)
            }
        }

        binding.itemSearchResultFileName.text = item.name
        // Directive items hide the extra info line. Other files show the settings-formatted text
        // built from size and update timestamp.
        if (item.isDirective) {
            binding.itemSearchResultFileAddInfo.isVisible = false
        } else {
            val addInfo = AppHolder.instance.featureComponent().searchSettings().addInfo(item.sizeBytes, item.updTimestamp)
            binding.itemSearchResultFileAddInfo.text = addInfo
            binding.itemSearchResultFileAddInfo.isVisible = true
        }
        // Resource 0 clears the background, so a recycled row that was selected before does not
        // keep the highlight.
        binding.root.setBackgroundResource(if (multiselectController.isNodeSelected(item.fileId)) ThemeResources.selectedBackground else 0)
        binding.imageSelectionOverlay.isVisible = multiselectController.isNodeSelected(item.fileId)
        // The menu button keeps its space while hidden, in the same way as in the grid layout.
        binding.itemSearchResultFileMenuButton.isInvisible = multiselectController.isAllSelected()
    }

    private fun bindGridFileImage(
        binding: ItemSearchGridResultFileBinding,
        item: SearchResultUi.File,
        thumbnailUrl: String?,
        placeholderId: Int
    ) {
        // Directive items get the folder icon on a solid themed color and never start an image
        // load.
        if (item.isDirective) {
            binding.folderIconImageView.isVisible = true
            binding.gridFileImageView.setBackgroundColor(
                ResourcesCompat.getColor(
                    itemView.resources,
                    ThemeResources.fileBackgroundColor,
                    null
                )
            )
        } else {
            binding.folderIconImageView.isVisible = false
            // A missing thumbnail is passed as an empty string. If no drawable comes back, the
            // placeholder is set as the background and enlarged to 1.1 times its size on both
            // axes.
            binding.gridFileImageView.let { image ->
                ImageLoaderHolder.get().load(
                    binding.root.context,
                    thumbnailUrl.orEmpty(),
                    animate = false,
                    fullSize = true,
                    onLoaded = { drawable ->
                        drawable
                            ?.let(image::setBackground)
                            ?: image.run {
                                scaleX = 1.1f
                                scaleY = 1.1f
                                setBackgroundResource(placeholderId)
                            }
                    }
                )
            }
        }
    }

    /**
     * Holds the listeners and the controller for every holder it creates. Each holder gets default
     * click handlers built from them.
     */
    class FileViewHolderFactory(
        private val onClickListener: SearchAdapter.ClickListener,
        private val onMenuButtonClickListener: SearchAdapter.MenuClickListener?,
        private val drawableProvider: DrawableProvider,
        private val viewUtils: ViewUtils,
        private val multiselectController: MultiselectController
    ) : ViewHolderFactory<SearchResultUi.File>() {

        override fun createViewHolder(parent: ViewGroup): SearchViewHolder<SearchResultUi.File> {
            return FileViewHolder(
                itemView = inflate(parent, LayoutIds.resultFile),
                multiselectController = multiselectController,
                onClickListener = onClickListener,
                onMenuButtonClickListener = onMenuButtonClickListener,
                drawableProvider = drawableProvider
            )
        }
    }

    /**
     * Reports the list row's root view with the item. Nothing happens when no menu listener was
     * given.
     */
    private fun onResultFileClick(
        binding: ItemSearchResultFileBinding,
        item: SearchResultUi.File,
        it: View
    ) {
        onMenuButtonClickListener?.onMenuClick(binding.root, item)
    }

    /**
     * Acts only when the settings mode is GRID and the controller has selection enabled. It does
     * not check the grid feature flag. It then passes the current adapter position to updateCount.
     */
    private fun onGridSelectClick(it: View) {
        if (
            AppHolder.instance.featureComponent().searchSettings().displayMode() != FilesDisplayMode.GRID ||
            !multiselectController.isSelectionEnabled()
        ) {
            return
        }

        multiselectController.updateCount(adapterPosition)
    }

    private fun onGridFileClick(
        binding: ItemSearchGridResultFileBinding,
        item: SearchResultUi.File,
        it: View
    ) {
        // Reports the grid cell's root view, not the whole row, as the menu anchor.
        onMenuButtonClickListener?.onMenuClick(binding.root, item)
    }

    companion object
}
