/*
 * Shows WebPhoto items as fixed-size image cells and opens a gallery on tap. Every cell gets the
 * adapter's width and height in pixels. Each holder swaps its placeholder view for the view of an
 * image controller from SuperappBridges' factory. bind loads the photo size chosen for the cell
 * width, with the given corner radius and a thin themed border. A tap sends the tapped position
 * and the sizes of every item in the data source to the superapp UI router.
 */
package ui.lists

import app.resids.ResourceIds
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.util.ScreenUtils
import com.vk.external.miniapp.net.app.WebPhoto
import com.vk.lists.Action
import com.vk.superapp.bridges.SuperappBridges
import res.LayoutIds
import res.ViewIds
import theme.ThemeColors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class PhotoAdapter(
    private val height: Int,
    val width: Int,
    private val cornerRadius: Float = 8f
) : Action<WebPhoto, PhotoAdapter.PhotoViewHolder>() {

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = getItemAt(position)
        holder.bind(photo, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val container = LayoutInflater.from(parent.context).inflate(LayoutIds.photoItem, parent, false)
        // Replaces the layout params from inflation, so every cell is exactly width by height
        // pixels whatever the item layout declares.
        container.layoutParams = ViewGroup.LayoutParams(width, height)

        return PhotoViewHolder(container)
    }

    inner class PhotoViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {

        private val imageController: VKImageController<View>

        init {
            val replacer = parent.findViewById<VKReplacerView>(ViewIds.photoImageReplacer)
            val imageController: VKImageController<View> =
                SuperappBridges.superappImage.imageControllerFactory.create(replacer.context)
            // The swap happens once per holder; later binds reuse the same controller.
            replacer.replaceWith(imageController.view)
            this.imageController = imageController
        }

        fun bind(webPhoto: WebPhoto, position: Int) {
            // width is in pixels and is converted to dp before a photo size is chosen.
            val url = webPhoto.getSizeForWidth(ScreenUtils.convertPxToDp(width)).url
            // A blank URL makes no load call at all.
            if (url.isNotBlank()) {
                imageController.load(
                    url, VKImageController.ImageParams(
                        cornerRadius = cornerRadius, isCircle = false, borderWidth = ScreenUtils.convertDpToPx(0.5f),
                        borderColor = ThemeColors.resolveColor(ResourceIds.vk_black_themed_alpha_lh_0),
                    )
                )
            }

            itemView.setOnClickListener {
                // Uses the position captured at bind time, not the holder's current adapter
                // position.
                openGallery(position, it)
            }
        }

        private fun openGallery(position: Int, v: View) {
            // The gallery receives sizes for the whole list, and position indexes into that list.
            val sizes = dataSource.list.map { it.getSizes() }
            SuperappBridges.superappUiRouter.openGallery(position, sizes)
        }
    }
}
