/*
 * Lists every CollageOption as a text row whose color marks whether it is selected. The base
 * ItemAdapter drives two paths: onBind sets the title, and onSelectionChanged recolors the text,
 * either at once or through an ARGB color animation.
 */
package app.lordevio.collage.ui.items.adapter

import res.ColorRes
import res.LayoutRes
import recycler.ItemAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.lordevio.collage.databinding.CollageItemOptionBinding
import app.lordevio.collage.entity.CollageOption

class CollageOptionAdapter(
    private val context: Context
) : ItemAdapter<CollageOption, CollageOptionAdapter.CollageOptionViewHolder>() {

    /**
     * Both colors are resolved once from the constructor context, and every holder uses the same
     * values.
     */
    val selectedColor = ContextCompat.getColor(context, ColorRes.selected)
    val unselectedColor = ContextCompat.getColor(context, ColorRes.unselected)

    init {
        setItems(CollageOption.values().toList())
    }

    override fun onBind(holder: CollageOptionViewHolder, model: CollageOption) {
        holder.bind(model)
    }

    override fun onSelectionChanged(holder: CollageOptionViewHolder, isSelected: Boolean, isAnimated: Boolean) {
        holder.setSelected(isSelected, isAnimated)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollageOptionViewHolder {
        val layoutView = LayoutInflater.from(parent.context).inflate(LayoutRes.collageOption, parent, false)
        return CollageOptionViewHolder(layoutView)
    }

    inner class CollageOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = CollageItemOptionBinding.bind(itemView)
        fun bind(model: CollageOption) {
            binding.text.text = binding.text.context.getString(model.titleRes)
        }

        fun setSelected(isSelection: Boolean, isAnimated: Boolean) {
            val color = if (isSelection) selectedColor else unselectedColor
            if (isAnimated) {
                // The animation starts from the color currently shown rather than from the
                // opposite state, so a change that arrives mid-animation continues from the
                // visible color; the "textColor" property is driven through TextView.setTextColor.
                ObjectAnimator.ofInt(binding.text, "textColor", binding.text.currentTextColor, color).apply {
                    // Without ArgbEvaluator the packed int would be interpolated as a single
                    // number, giving unrelated in-between colors when going from, say, 0xFF000000
                    // to 0xFFFFFFFF.
                    setEvaluator(ArgbEvaluator())
                    start()
                }
            } else {
                binding.text.setTextColor(color)
            }
        }
    }

}
