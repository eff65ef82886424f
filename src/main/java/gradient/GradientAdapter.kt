package gradient

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.lordevio.common.item.GradientItem
import recycler.ItemAdapter
import res.LayoutRes
import res.R

/**
 * Shows one preview per GradientItem on a previewColor backdrop, with the first one selected at
 * start.
 */
class GradientAdapter(
    private val previewColor: Int
) : ItemAdapter<GradientItem, GradientAdapter.GradientViewHolder>(0) {

    init {
        setItems(GradientItem.values().toList())
    }

    override fun onBind(holder: GradientViewHolder, model: GradientItem) {
        holder.bind(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradientViewHolder {
        val layoutView = LayoutInflater.from(parent.context).inflate(LayoutRes.collageImage, parent, false)
        layoutView.setBackgroundColor(previewColor)
        return GradientViewHolder(layoutView)
    }

    inner class GradientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.image)
        fun bind(model: GradientItem) {
            icon.setImageResource(model.res)
        }
    }
}
