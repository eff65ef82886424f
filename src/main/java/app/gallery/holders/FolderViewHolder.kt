/*
 * Shows one media folder as a cell with up to four thumbnails, its name, a count badge and a
 * checked state, and passes taps on it to a SubfolderListener. The constructor looks up the child
 * views once. bind stores the folder and fills those views. onClick hands that stored folder to
 * the callback, so bind must run before any click. reset cancels pending thumbnail loads and
 * empties the image views so that a later bind starts from blank slots.
 */
package app.gallery.holders

import android.graphics.Point
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.SubfolderListener
import ru.pelraro.cloud.uikit.widget.CheckableRelativeLayout
import ru.pelraro.components.phonegallerybrowser.ColorIds
import ru.pelraro.components.phonegallerybrowser.DrawableIds
import ru.pelraro.components.phonegallerybrowser.ValleTixIds
import ru.pelraro.components.phonegallerybrowser.ValleTixStrings
import ru.pelraro.components.phonegallerybrowser.base.MediaFolderData
import ru.pelraro.components.phonegallerybrowser.loader.ImageLoader2

class FolderViewHolder(
        private val thumbWidth: Int,
        itemView: View,
        private val callback: SubfolderListener<MediaFolderData>
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val unitLabel: String = itemView.resources.getString(ValleTixStrings.unitLabel)
    /**
     * There are exactly four slots, one for each thumbnail id. A slot stays null when its view is
     * missing or is not an ImageView, and bind then skips that slot.
     */
    private val thumbViews: Array<ImageView?> = Array(4) { null }
    private val nameView: TextView
    // never bound to a view, so the selection subtitle is not shown
    private var subTitle: TextView?
    private val checkableLayout: CheckableRelativeLayout
    private val amountOfImageView: TextView
    /**
     * Written by bind and read by onClick; it is null until the first bind.
     */
    private var mediaFolderData: MediaFolderData? = null

    init {
        itemView.setOnClickListener(this)
        nameView = itemView.findViewById(ValleTixIds.title)
        // The as? cast leaves the slot null instead of throwing when the view found is not an
        // ImageView.
        thumbViews[0] = itemView.findViewById<View>(ValleTixIds.firstThumbnail) as? ImageView
        thumbViews[1] = itemView.findViewById<View>(ValleTixIds.secondThumbnail) as? ImageView
        thumbViews[2] = itemView.findViewById<View>(ValleTixIds.thirdThumbnail) as? ImageView
        thumbViews[3] = itemView.findViewById<View>(ValleTixIds.fourthThumbnail) as? ImageView
        checkableLayout = itemView.findViewById(ValleTixIds.checkable)
        amountOfImageView = itemView.findViewById(ValleTixIds.badge)
        subTitle = null
    }

    fun bind(folder: MediaFolderData) {
        mediaFolderData = folder
        // Selected images take priority. Only when the first selected entry is null do the
        // thumbnails come from the folder's full image list. Either list is indexed 0 to 3 below,
        // so it needs four entries.
        val thumbs = if (folder.selectedImageList[0] == null) {
            folder.imageList
        } else {
            folder.selectedImageList
        }
        for (i in 0 until 4) {
            // A null entry or a missing view leaves that slot untouched, so an image drawn there
            // earlier stays unless reset cleared it.
            val thumb = thumbs[i] ?: continue
            val thumbView = thumbViews[i] ?: continue

            thumbView.setBackgroundResource(ColorIds.thumbBackground)
            // Each thumbnail is requested as a square of thumbWidth by thumbWidth pixels for its
            // slot, with the placeholder drawable passed along.
            ImageLoader2.load(
                    ImageLoader2.getMediaUri(thumb.id, thumb.isVideo),
                    Point(thumbWidth, thumbWidth), thumbView, -1,
                    DrawableIds.thumbPlaceholder
            )
        }
        nameView.text = folder.name
        // Any selection count above zero marks the cell checked. The same test hides the total
        // badge below and would show the subtitle.
        checkableLayout.applyChecked(folder.selectedCount > 0, true)
        // Converted once and used for both the badge and the subtitle text, so the two always show
        // the same total.
        val totalCount = folder.totalCount.toString()
        amountOfImageView.text = totalCount
        amountOfImageView.visibility = if (folder.selectedCount > 0) View.GONE else View.VISIBLE
        subTitle?.also {
            it.text = it.context.getString(
                    ValleTixStrings.subtitleFormat,
                    folder.selectedCount.toString(),
                    unitLabel,
                    totalCount
            )
            it.visibility = if (folder.selectedCount > 0) View.VISIBLE else View.GONE
        }
    }

    override fun onClick(view: View) {
        // Relies on bind having run first; with no stored folder the !! assertion throws.
        callback.onSubfolderSelected(mediaFolderData!!)
    }

    /**
     * Cancels the load and clears the drawable for every non-null slot, including slots that bind
     * skipped.
     */
    fun reset() {
        thumbViews.forEach {
            if (it != null) {
                ImageLoader2.cancel(it)
                it.setImageDrawable(null)
            }
        }
    }
}
