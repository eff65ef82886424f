/*
 * Shows one cell per media folder, choosing among four layouts by how many preview images the
 * folder has. getItemViewType counts them (selected images first, else the folder's images), and
 * getLayoutResId turns that count into a layout resource. The resources come from theme attributes
 * in loadLayoutIds, with built-in defaults. That call must come before the first
 * onCreateViewHolder, since every layout field is 0 until then. Holders get the thumbnail size and
 * the subfolder callback, so a tap on a folder goes back to whoever built the adapter.
 */
package ru.pelraro.components.phonegallerybrowser

import android.content.res.Resources
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.SubfolderListener
import app.gallery.holders.FolderViewHolder
import ru.pelraro.components.phonegallerybrowser.base.MediaFolderData
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo

class GalleryAdapter(
    private val callback: SubfolderListener<MediaFolderData>,
    private val thumbSize: Int
) : RecyclerView.Adapter<FolderViewHolder>() {
    private var folders: List<MediaFolderData> = listOf()
    private var layoutTypeOne = 0
    private var layoutTypeTwo = 0
    private var layoutTypeThree = 0
    private var layoutTypeZero = 0
    public override fun onViewRecycled(holder: FolderViewHolder) {
        super.onViewRecycled(holder)
        // The holder is reset when it leaves the screen, so it carries nothing over into the next
        // folder it is bound to.
        holder.reset()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        return FolderViewHolder(
            thumbSize,
            LayoutInflater.from(parent.context).inflate(getLayoutResId(viewType), parent, false),
            callback
        )
    }

    public override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        // Out-of-range positions give null, and the holder is then left unbound.
        val folder = getFolder(position) ?: return
        holder.bind(folder)
    }

    // Selected images are used for the preview when there are any.
    override fun getItemViewType(position: Int): Int {
        val folder = getFolder(position) ?: return getViewTypeForInfos()
        val selectedFiles = folder.selectedImageList
        var previewImages: Array<out MediaObjectInfo?>
        // Only the first slot is checked: a non-null first selected entry means the whole selected
        // array is used for the preview.
        previewImages = if (selectedFiles[0] != null) {
            selectedFiles
        } else {
            folder.imageList
        }
        return getViewTypeForInfos(*previewImages)
    }

    override fun getItemCount(): Int {
        return folders.size
    }

    fun setFolders(folders: List<MediaFolderData>) {
        this.folders = folders
        // The list is kept as given and every cell is rebound, because the view types may change
        // too.
        notifyDataSetChanged()
    }

    fun getFolder(position: Int): MediaFolderData? {
        return folders.getOrNull(position)
    }

    private fun getLayoutResId(viewType: Int): Int {
        return when (viewType) {
            0 -> layoutTypeZero
            1 -> layoutTypeOne
            2 -> layoutTypeTwo
            3 -> layoutTypeThree
            else -> throw IllegalArgumentException()
        }
    }

    // View type is the number of preview images (1 to 3), or 0 when all four are present.
    private fun getViewTypeForInfos(vararg infos: MediaObjectInfo?): Int {
        // Only slots 1 to 3 are read, so the array needs at least four entries: [a, b, null, null]
        // gives 2 and [a, b, c, d] gives 0.
        if (infos[1] == null) {
            return 1
        }
        if (infos[2] == null) {
            return 2
        }
        return if (infos[3] == null) 3 else 0
    }

    /**
     * Each layout falls back to its default when the theme leaves the attribute unset.
     */
    fun loadLayoutIds(res: Resources?, attr: TypedArray) {
        layoutTypeOne =
            attr.getResourceId(
                StyleableAttrs.folderLayoutOneImage,
                DefaultLayouts.folderOneImage
            )
        layoutTypeTwo =
            attr.getResourceId(
                StyleableAttrs.folderLayoutTwoImages,
                DefaultLayouts.folderTwoImages
            )
        layoutTypeThree =
            attr.getResourceId(
                StyleableAttrs.folderLayoutThreeImages,
                DefaultLayouts.folderThreeImages
            )
        layoutTypeZero =
            attr.getResourceId(
                StyleableAttrs.folderLayoutFourImages,
                DefaultLayouts.folderFourImages
            )
    }

    companion object
}
