/*
 * Shows a file or folder search result. One inflated layout holds both a list row and a grid tile.
 * Each bind fills both sub-bindings and then shows one of them, based on the grid feature flag and
 * searchUtils' display mode. Thumbnails arrive through asynchronous imageLoader callbacks, which
 * fall back to a type icon resource when no drawable comes back. Selection state is read from the
 * shared multiselect controller and from the item itself, and click handling goes through
 * listeners built on that same controller.
 */
package vk.search.torlevan.cloud.ui.adapter.viewholders

import android.graphics.drawable.Drawable
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import colors.ButtonColorDefaults
import search.multiselect.SearchResultClickListener
import search.multiselect.SearchResultLongClickListener
import app.search.ui.SearchResultViewHolderFactory
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.databinding.ItemResultFileBinding
import ru.pelraro.cloud.search.databinding.ItemSearchGridResultFileBinding
import ru.pelraro.cloud.search.databinding.ItemSearchResultFileBinding
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.models.FilesDisplayMode
import vk.search.torlevan.cloud.utils.ViewSizeUtils
import recycler.ViewHolderFactory
import app.resourceids.LayoutIds

internal class SearchResultFileViewHolder(
    itemView: View,
    private val searchFeatureInjector: SearchFeatureInjector,
    dependencies: SearchFeatureDependencies,
    private val appModule: AppModule,
    onClickListener: SearchResultViewHolderFactory.ResultClickListener,
    private val onMenuButtonClickListener: SearchResultViewHolderFactory.FileMenuClickListener?,
    private val clickListener: SearchResultClickListener = SearchResultClickListener(
        onClickListener = onClickListener,
        multiselectController = appModule.multiselectController,
    ),
    private val longClickListener: SearchResultLongClickListener = SearchResultLongClickListener(
        multiselectController = appModule.multiselectController,
    ),
) : SearchResultViewHolder<SearchResultUi.File>(itemView, dependencies) {

    /**
     * This binding wraps both the list and the grid sub-bindings, and the bind methods toggle
     * between them.
     */
    private val binding = ItemResultFileBinding.bind(itemView)

    private fun bindGridLayout(
        binding: ItemResultFileBinding,
        item: SearchResultUi.File,
    ) {
        // The click is bound to this tile's own root view.
        val gridView = this.binding.itemSearchGridResultFile.root
        // Unlike the list layout, no long-click listener is bound here. In grid mode, selection
        // toggling comes from the menuLayout listener set in bindGridItem.
        clickListener.bind(gridView, item, adapterPosition)
        binding.itemSearchGridResultFile.root.visibility = VISIBLE
        binding.itemSearchResultFile.root.visibility = GONE
        // Copying into ViewGroup.LayoutParams keeps only width and height. The root wraps its
        // content, so the tile takes the square size set in bindGridItem.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            )
        )
    }

    private fun bindListLayout(
        binding: ItemResultFileBinding,
        item: SearchResultUi.File,
    ) {
        clickListener.bind(itemView, item, adapterPosition)
        longClickListener.bind(itemView, item, adapterPosition)
        binding.itemSearchGridResultFile.root.visibility = GONE
        binding.itemSearchResultFile.root.visibility = VISIBLE
        // In list mode the root spans the full parent width and wraps its height.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            )
        )
    }

    private fun getSelectionBackground(fileId: String): Int {
        // Returns 0 when the node is not selected, and setBackgroundResource(0) then removes any
        // background left by an earlier, selected item.
        return if (appModule.multiselectController.isNodeSelected(fileId)) ButtonColorDefaults.selectedItemBackground
        else 0
    }

    private fun bindGridItem(
        binding: ItemSearchGridResultFileBinding,
        item: SearchResultUi.File,
    ) {
        // One value sets both sides, so the tile is always square.
        val imageSize = appModule.searchUtils.gridItemSize()
        val layoutParams = ConstraintLayout.LayoutParams(
            imageSize,
            imageSize,
        )
        binding.root.layoutParams = layoutParams
        // The ?. skips the listener when the binding has no such view. A tap here opens the file
        // menu, not the result itself.
        binding.thumbnailImage?.setOnClickListener {
            onMenuButtonClickListener?.onFileMenuClick(binding.root, item)
        }
        val imageIconRes = appModule.cloudDrawableProvider.getIconResId(item, itemView.context)
        // Extensions the drawable provider supports drop the thumbnail, so those files show their
        // icon.
        val thumbnail = item.thumbnail
            .takeUnless { appModule.cloudDrawableProvider.isSupportedExtension(item.name) }

        val width = ViewSizeUtils.getThumbnailSize(itemView.context, imageSize)
        val offset = binding.folderIconImageView
        // Thirty percent of the thumbnail width, truncated: a width of 200 gives an iconOffset of
        // 60 for the folder icon padding.
        val iconOffset = (width * 0.3).toInt()
        ViewSizeUtils.applyPadding(offset, 0, iconOffset, 0, 0)
        bindGridThumbnail(binding, item, thumbnail, imageIconRes)
        binding.nameText.text = item.name
        // The checkmarks appear only when multiselect is enabled, and isSelected shows exactly one
        // of the two. The list row instead asks the controller by fileId.
        binding.unselectedFileImageView.visibility =
            if (searchFeatureInjector.multiselectEnabled && !item.isSelected) VISIBLE else GONE
        binding.selectedFileImageView.visibility =
            if (searchFeatureInjector.multiselectEnabled && item.isSelected) VISIBLE else GONE
        binding.selectFileMask.visibility =
            if (searchFeatureInjector.multiselectEnabled && item.isSelected) VISIBLE else GONE
        // INVISIBLE keeps the menu's space, so the tile does not shift when multiselect turns on.
        binding.thumbnailImage?.visibility =
            if (appModule.multiselectController.isMultiselectActive()) View.INVISIBLE else View.VISIBLE
        binding.menuLayout?.setOnClickListener {
            // Both conditions are read at tap time, and adapterPosition is read then too, not at
            // bind time.
            if (appModule.searchUtils.displayMode == FilesDisplayMode.GRID &&
                appModule.multiselectController.isMultiselectEnabled()
            ) {
                appModule.multiselectController.toggleAtPosition(adapterPosition)
            }
        }
    }

    private fun bindListItem(
        binding: ItemSearchResultFileBinding,
        item: SearchResultUi.File,
    ) {
        binding.thumbnail.setOnClickListener {
            onMenuButtonClickListener?.onFileMenuClick(binding.root, item)
        }
        val imageIconRes = appModule.cloudDrawableProvider.getIconResId(item, itemView.context)
        // Picks a source: the compressed thumbnail if present, otherwise the node thumbnail by
        // nodeId, otherwise the icon resource right away. Supported extensions clear both, so they
        // always take the resource path.
        var thumbnail = item.thumbnailCompressed
        var nodeId: String? = item.nodeId
        if (appModule.cloudDrawableProvider.isSupportedExtension(item.name)) {
            thumbnail = null
            nodeId = null
        }
        if (thumbnail != null) {
            binding.root.context.let {
                appModule.imageLoader.loadImage(
                    it,
                    thumbnail,
                    false,
                    true,
                    { drawable: Drawable? ->
                        applyListThumbnail(binding, imageIconRes, drawable)
                    }
                )
            }
        } else if (nodeId != null) {
            binding.root.context.let {
                appModule.imageLoader.loadNodeThumbnail(
                    nodeId,
                    it,
                    { drawable: Drawable? ->
                        applyListIcon(binding, imageIconRes, drawable)
                    }
                )
            }
        } else {
            binding.typeIcon.setImageResource(imageIconRes)
        }
        binding.sizeText.text = item.name
        // Folders hide the extra line. Files show the size and update time formatted together.
        if (item.isDirectory) {
            binding.itemSearchResultFileAddInfo.visibility = GONE
        } else {
            val formattedSize = appModule.searchUtils.formatSizeAndDate(item.sizeBytes, item.updTimestamp)
            binding.itemSearchResultFileAddInfo.text = formattedSize
            binding.itemSearchResultFileAddInfo.visibility = VISIBLE
        }
        // The background and the overlay both come from the controller, so a selection made
        // elsewhere shows on rebind.
        binding.root.setBackgroundResource(getSelectionBackground(item.fileId))
        binding.imageSelectionOverlay.visibility =
            if (appModule.multiselectController.isNodeSelected(item.fileId)) VISIBLE else GONE
        // INVISIBLE rather than GONE, as in the grid tile, keeps the row from reflowing while
        // selecting.
        binding.thumbnail.visibility =
            if (appModule.multiselectController.isMultiselectActive()) View.INVISIBLE else View.VISIBLE
    }

    private fun bindGridThumbnail(
        binding: ItemSearchGridResultFileBinding,
        item: SearchResultUi.File,
        thumbnail: String?,
        resIcon: Int
    ) {
        // Folders get the folder icon and a solid background colour, and no image is loaded. Files
        // hide the folder icon and load the thumbnail.
        if (item.isDirectory) {
            binding.folderIconImageView.visibility = VISIBLE
            binding.gridFileImageView.setBackgroundColor(
                ResourcesCompat.getColor(
                    itemView.resources,
                    ButtonColorDefaults.folderBackground,
                    null
                )
            )
        } else {
            binding.folderIconImageView.visibility = GONE
            val gridFileImageView = binding.gridFileImageView
            // The listener captures only the image view, and its fallback covers a missing
            // thumbnail or a failed load.
            appModule.imageLoader.loadImage(
                context = binding.root.context,
                uri = thumbnail ?: "",
                isBlur = false,
                isAuth = true,
                listener = { drawable: Drawable? ->
                    applyGridThumbnail(gridFileImageView, resIcon, drawable)
                }
            )
        }
    }

    /**
     * Both sub-layouts are filled every time, so changing the display mode only needs a rebind.
     * The layout choice runs last because it binds the click listeners to the visible root.
     */
    override fun bind(item: SearchResultUi.File) {
        bindListItem(binding.itemSearchResultFile, item)
        bindGridItem(binding.itemSearchGridResultFile, item)
        // Grid needs both the feature flag and the GRID display mode. Any other combination falls
        // back to the list.
        if (searchFeatureInjector.gridFilesEnabled && appModule.searchUtils.displayMode == FilesDisplayMode.GRID) {
            bindGridLayout(binding, item)
        } else {
            bindListLayout(binding, item)
        }
    }

    companion object {

        /**
         * Used by the compressed-thumbnail path. A null drawable falls back to the type icon.
         */
        private fun applyListThumbnail(
            binding: ItemSearchResultFileBinding,
            resIcon: Int,
            drawable: Drawable?
        ) {
            if (drawable != null) {
                binding.typeIcon.setImageDrawable(drawable)
            } else {
                binding.typeIcon.setImageResource(resIcon)
            }
        }

        /**
         * Used by the node-thumbnail path, with the same fallback to the type icon.
         */
        private fun applyListIcon(
            binding: ItemSearchResultFileBinding,
            resIcon: Int,
            drawable: Drawable?
        ) {
            if (drawable != null) {
                binding.typeIcon.setImageDrawable(drawable)
            } else {
                binding.typeIcon.setImageResource(resIcon)
            }
        }

        /**
         * The drawable is set as the background, not the image. The fallback icon is also shown as
         * a background and scaled up by ten percent.
         */
        private fun applyGridThumbnail(
            gridImage: ImageView,
            resIcon: Int,
            drawable: Drawable?
        ) {
            if (drawable != null) {
                gridImage.background = drawable
            } else {
                gridImage.run {
                    scaleX = 1.1f
                    scaleY = 1.1f
                    setBackgroundResource(resIcon)
                }
            }
        }
    }

    class SearchResultFileViewHolderFactory(
        private val searchFeatureInjector: SearchFeatureInjector,
        private val dependencies: SearchFeatureDependencies,
        private val appModule: AppModule,
        private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
        private val onMenuButtonClickListener: SearchResultViewHolderFactory.FileMenuClickListener?,
    ) : ViewHolderFactory<SearchResultUi.File>() {

        override fun createViewHolder(parent: ViewGroup): SearchResultViewHolder<SearchResultUi.File> {
            // Each holder gets the factory's shared dependencies and listeners. The menu listener
            // may be null, and then the menu taps do nothing.
            val view = inflate(parent, LayoutIds.itemResultFile)
            return SearchResultFileViewHolder(
                itemView = view,
                searchFeatureInjector = searchFeatureInjector,
                dependencies = dependencies,
                appModule = appModule,
                onClickListener = onClickListener,
                onMenuButtonClickListener = onMenuButtonClickListener
            )
        }
    }
}
