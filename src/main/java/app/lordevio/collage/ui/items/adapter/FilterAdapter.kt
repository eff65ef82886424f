/*
 * Shows one thumbnail per Filter, all rendered from the same small bitmap of the current cell's
 * image. setCell loads that bitmap through CollageDependencies.imageLoader, and setBitmap stores
 * it and rebinds the views already on screen. onBind uses the stored bitmap for holders bound
 * later. Glide builds each thumbnail with a center crop, then the filter's GPU effect unless the
 * filter is Filter.Original, then rounded corners.
 */
package app.lordevio.collage.ui.items.adapter

import recycler.ItemAdapter
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.display.dpToPx
import app.lordevio.collage.databinding.CollageItemFilterBinding
import app.lordevio.collage.di.CollageDependencies
import app.lordevio.collage.entity.CellModel
import app.lordevio.filter.image.GlGpuImageTransformation
import app.lordevio.item.Filter
import res.R
import res.CollageImageRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class FilterAdapter(private val recyclerView: RecyclerView) :
    ItemAdapter<Filter, FilterAdapter.FilterViewHolder>(0) {

    /**
     * Shared by every holder; it stays null until the first load for a cell completes.
     */
    private var currentBitmap: Bitmap? = null
    private var cell: CellModel? = null

    /**
     * Both are converted to pixels once; thumbSize is used as both width and height of the
     * requested bitmap.
     */
    private val cornerRadius = dpToPx(16)
    private val thumbSize = dpToPx(56)

    init {
        setItems(Filter.values().toList())
    }

    private fun setBitmap(value: Bitmap?) {
        // Bitmaps are compared by reference, so passing the same Bitmap again does no work.
        if (currentBitmap != value) {
            currentBitmap = value
            refreshVisibleThumbs()
        }
    }

    private fun refreshVisibleThumbs() {
        // This loop walks only the attached child views, not all items; holders that are off
        // screen pick up the bitmap through onBind when they are bound again.
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val viewHolder = recyclerView.getChildViewHolder(child)
            if (viewHolder is FilterViewHolder) {
                val index = viewHolder.adapterPosition
                val bitmap = currentBitmap
                if (bitmap != null) {
                    viewHolder.bind(bitmap, getItem(index))
                }
            }
        }
    }

    override fun onBind(holder: FilterViewHolder, model: Filter) {
        holder.bind(
            thumb = currentBitmap,
            filter = model
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(
            CollageItemFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    fun setCell(cell: CellModel) {
        val current = this.cell
        // The thumbnail is only reloaded when the cell shows another image
        if (current != null && current.item.url == cell.item.url) return
        this.cell = cell
        // The callback can run after a newer cell was set, so a result for an older cell is
        // dropped.
        CollageDependencies.imageLoader.load(cell.item.url, thumbSize, thumbSize) {
            if (this.cell === cell) setBitmap(it)
        }
    }

    inner class FilterViewHolder(
        private val binding: CollageItemFilterBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        private val image: ImageView = itemView.findViewById(R.id.image)
        private val title: TextView = itemView.findViewById(R.id.title)

        fun bind(thumb: Bitmap?, filter: Filter) {
            title.text = filter.title
            // With no bitmap yet, only the title is set and no Glide request is made.
            if (thumb != null) {
                val crop = CenterCrop()
                // The second argument is the margin, which is zero here.
                val rounded = RoundedCornersTransformation(cornerRadius, 0)
                // Order matters: cropping first means the filter processes only the visible
                // region, and rounding last keeps the filter from redrawing the corners.
                val multi = if (filter != Filter.Original) {
                    MultiTransformation(
                        crop,
                        GlGpuImageTransformation(filter.builder()),
                        rounded
                    )
                } else {
                    MultiTransformation(
                        crop,
                        rounded
                    )
                }
                val options = RequestOptions.bitmapTransform(multi)
                    .placeholder(CollageImageRes.itemImagePlaceholder)
                // Cross-fading is enabled so the placeholder fades out while the filtered thumb
                // fades in, instead of the new image being drawn over it.
                val crossFade = DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                    .build()
                Glide.with(itemView.context)
                    .load(thumb)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade(crossFade))
                    .into(image)
            }
        }
    }
}
