/*
 * Shows one photo or video as a checkable square thumbnail and turns taps into selection changes.
 * bind stores the item, shows the overlay only for videos, loads the thumbnail and takes its
 * checked state from the selection handler. The flag set by setMultiSelect decides what a tap
 * does. In multi-select mode the tap flips this item. Otherwise the hosting activity clears the
 * selection and this item is selected. Either way, the optional position listener is told first
 * and onSelectionChanged second.
 */
package app.gallery.holders

import android.graphics.Point
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.FileSelectionHandler
import ru.pelraro.cloud.uikit.widget.CheckableRelativeLayout
import ru.pelraro.components.phonegallerybrowser.DrawableIds
import ru.pelraro.components.phonegallerybrowser.ValleTixActivity
import ru.pelraro.components.phonegallerybrowser.ValleTixIds
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo
import ru.pelraro.components.phonegallerybrowser.loader.ImageLoader2

class MediaViewHolder(
        private val width: Int,
        itemView: View,
        private val selectionCallback: FileSelectionHandler<MediaObjectInfo>,
        private val holderListener: OnPositionClickListener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val thumbnail: ImageView
    private val checkableLayout: CheckableRelativeLayout
    private val overlay: View
    /**
     * Id of the last bound item, used to build its media URI; it is 0 before any bind.
     */
    private var mediaId: Long = 0
    private var item: MediaObjectInfo? = null
    private var multiSelect: Boolean = false

    init {
        itemView.setOnClickListener(this)
        thumbnail = itemView.findViewById(ValleTixIds.thumbnail)
        checkableLayout = itemView.findViewById(ValleTixIds.checkable)
        overlay = itemView.findViewById(ValleTixIds.overlay)
    }

    fun bind(info: MediaObjectInfo) {
        item = info
        overlay.visibility = if (info.isVideo) View.VISIBLE else View.GONE
        if (mediaId != info.id) {
            mediaId = info.id
        }
        // The thumbnail is requested as a square of width by width pixels.
        ImageLoader2.load(
                ImageLoader2.getMediaUri(mediaId, info.isVideo), Point(width, width),
                thumbnail, -1,
                DrawableIds.thumbPlaceholder
        )
        // The checked state is read from the handler rather than the item, so a rebind reflects
        // the current selection.
        checkableLayout.applyChecked(selectionCallback.isFileSelected(info), true)
    }


    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    override fun onClick(view: View) {
        val item = item ?: return
        // adapterPosition is negative when the holder is no longer tied to an adapter item, and
        // then the tap does nothing.
        val lastPosition = adapterPosition

        if (lastPosition >= 0) {
            if (multiSelect) {
                // if we are in multiple mode, then switch selection
                val isSelected = selectionCallback.isFileSelected(item)
                // The item's size is passed along with its new state.
                selectionCallback.setFileSelected(item, !isSelected, item.size)
            } else {
                // otherwise, we need select one and clear others
                (view.context as ValleTixActivity).clearSelection()
                selectionCallback.setFileSelected(item, true, item.size)
            }

            holderListener?.onPositionClick(lastPosition)
            selectionCallback.onSelectionChanged()
        }
    }

    fun reset() {
        // Cancels any pending load before clearing the image.
        ImageLoader2.cancel(thumbnail)
        thumbnail.setImageDrawable(null)
    }

}
