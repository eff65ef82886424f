package ratio

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lordevio.common.item.Ratio
import recycler.ItemAdapter

/**
 * Shows one row per offered Ratio, labelled with its name. footerHeight is the collage config's
 * footer height resource; the rows keep their own height.
 */
class RatioAdapter(
    private val context: Context,
    data: List<Ratio>,
    private val footerHeight: Int?
) : ItemAdapter<Ratio, RatioAdapter.RatioViewHolder>() {

    init {
        setItems(data)
    }

    override fun onBind(holder: RatioViewHolder, model: Ratio) {
        holder.label.text = model.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatioViewHolder =
        RatioViewHolder(TextView(context))

    class RatioViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)
}
