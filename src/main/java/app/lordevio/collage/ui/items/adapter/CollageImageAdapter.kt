/*
 * Shows every CollageImage enum constant, in declaration order, as a list of small image cells.
 * The items are fixed once in init, each holder is inflated from LayoutRes.collageImage, and
 * binding only swaps the drawable to the model's miniRes.
 */
package app.lordevio.collage.ui.items.adapter

import res.LayoutRes
import recycler.ItemAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.lordevio.collage.entity.CollageImage
import res.R

class CollageImageAdapter : ItemAdapter<CollageImage, CollageImageAdapter.CollageImageViewHolder>(0) {

    init {
        setItems(CollageImage.values().toList())
    }

    override fun onBind(holder: CollageImageViewHolder, model: CollageImage) {
        holder.bind(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollageImageViewHolder {
        val layoutView = LayoutInflater.from(parent.context).inflate(LayoutRes.collageImage, parent, false)
        return CollageImageViewHolder(layoutView)
    }

    inner class CollageImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up once per holder, so rebinding a recycled view only sets a new
         * resource.
         */
        private val icon: ImageView = itemView.findViewById(R.id.image)
        fun bind(model: CollageImage) {
            icon.setImageResource(model.miniRes)
        }
    }

}
