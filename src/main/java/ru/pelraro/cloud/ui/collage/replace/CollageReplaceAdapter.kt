/*
 * Lists the items of the collage being edited so the user can pick a replacement for one piece,
 * using an image or a video holder for each item. Each image holder gets the check only at the
 * preselected file position, plus a select callback. Each video holder gets a click that only
 * forwards to the video listener. Choosing an image rewrites the shared CollageState: it swaps the
 * selected piece for the clicked position, marks that piece changed, and then tells the
 * chosen-image listener. Both positions are fixed at construction, so the check never moves while
 * the adapter lives.
 */
package ru.pelraro.cloud.ui.collage.replace

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.pelraro.cloud.R
import ru.pelraro.cloud.collage.utils.CollageState
import ru.pelraro.cloud.ui.collage.replace.VideoViewHolder.VideoSelectedListener
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind

/**
 * Адаптер для замены фоток при редактировании коллажа
 */
class CollageReplaceAdapter(
    private val collageData: CollageState,
    private val thumbBind: ThumbBind,
    private val selectedPiecePosition: Int,
    private val selectedCollageFilePosition: Int,
    private val onImageChosenListener: ImageChosenListener,
    private val onVideoSelectedListener: VideoSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null item list yields an empty grid instead of a crash.
        return collageData.items?.size ?: 0
    }

    /**
     * Images are tested first, so an item reporting both flags is shown as an image; an item with
     * neither flag makes error throw IllegalStateException.
     */
    override fun getItemViewType(position: Int) = when {
        collageData.items[position].isImage -> ITEM_TYPE_IMAGE
        collageData.items[position].isVideo -> ITEM_TYPE_VIDEO
        else -> error("Illegal collage item view type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> with(holder) {
                bindCollageFile(collageData.items[position])
                // Holders are reused, so the else branch must clear a check that a recycled holder
                // may still carry from the preselected position.
                if (position == selectedCollageFilePosition) {
                    isChecked = true
                    setSelectionVisible(true, true)
                } else {
                    isChecked = false
                }
                // The lambda captures the holder rather than the bound position, so onItemClick
                // reads the position current at click time.
                setImageSelectListener(ImageSelectListener {
                    onItemClick(this@with)
                })
            }
            is VideoViewHolder -> {
                holder.bindCollageFile(
                    collageData.items[position],
                    Runnable { onVideoClick() }
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_IMAGE -> ImageViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.collage_replace_list_item,
                    parent,
                    false
                ),
                thumbBind
            )
            ITEM_TYPE_VIDEO -> VideoViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.collage_layout_images_video_list_item,
                    parent,
                    false
                ),
                thumbBind
            )
            else -> error("Illegal collage item view type")
        }
    }

    private fun onItemClick(holder: RecyclerView.ViewHolder) {
        // The state is replaced and marked before the listener runs, so whatever the listener
        // triggers already sees the new selection.
        collageData.replaceSelection(selectedPiecePosition, holder.adapterPosition)
        collageData.markChanged(selectedPiecePosition)
        onImageChosenListener.onImageChosen()
    }

    private fun onVideoClick() {
        onVideoSelectedListener.onVideoSelected()
    }

    fun interface ImageChosenListener {
        fun onImageChosen()
    }

    fun interface ImageSelectListener {
        fun onImageSelected()
    }

    companion object {
        /**
         * getItemViewType returns these codes and onCreateViewHolder matches them, so the two must
         * stay in step.
         */
        private const val ITEM_TYPE_IMAGE = 0
        private const val ITEM_TYPE_VIDEO = 1
    }
}
