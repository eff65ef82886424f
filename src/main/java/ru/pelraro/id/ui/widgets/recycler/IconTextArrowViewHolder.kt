/*
 * Binds an IconActionItem into a row with an icon, main text, optional secondary text and a
 * trailing arrow. The row and the main text are enabled only when the item is enabled and not
 * waiting, and the arrow image follows the same rule. The icon view receives the wait flag, and
 * reset forwards to its cancel. Taps anywhere on the row run the item's action.
 */
package ru.pelraro.id.ui.widgets.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import app.res.ids2.DrawableRes
import app.res.ids2.LayoutIds
import ru.pelraro.id.databinding.MailIdRecyclerItemIconTextArrowBinding

class IconTextArrowViewHolder(parent: ViewGroup) : BaseItemHolder(
    LayoutInflater.from(parent.context).inflate(LayoutIds.mail_id_recycler_item_icon_text_arrow, parent, false)
) {

    private val binding by viewBinding(MailIdRecyclerItemIconTextArrowBinding::class.java)

    override fun bind(recyclerItem: RecyclerItem) {
        require(recyclerItem is IconActionItem)
        itemView.setOnClickListener { onClick(recyclerItem, it) }
        binding.icon.apply {
            wait = recyclerItem.wait
            // Example: enabled true and wait true gives false, so a waiting row ignores taps and
            // looks disabled.
            binding.secondTextView.isEnabled = recyclerItem.enabled && !recyclerItem.wait
            itemView.isEnabled = recyclerItem.enabled && !recyclerItem.wait
        }
        // A string resource wins over mainText; if both are null, the view keeps whatever text a
        // previously bound item left in it.
        recyclerItem.textResource?.let {
            binding.secondTextView.setText(it)
        } ?: recyclerItem.mainText?.let {
            binding.secondTextView.text = it
        }

        // Visibility is set in both branches, so a recycled holder never keeps the previous item's
        // secondary text.
        recyclerItem.additionalText?.let {
            binding.textView.isVisible = true
            binding.textView.text = it
        }?:run {
            binding.textView.isVisible = false
        }

        binding.icon.setImageResource(recyclerItem.icon)

        binding.imageButton.setImageResource(
            if (recyclerItem.wait || !recyclerItem.enabled){
                DrawableRes.ic_arrow_disabled
            } else {
                DrawableRes.ic_arrow_enabled
            }
        )
    }

    override fun reset() {
        binding.icon.cancel()
    }

    private fun onClick(recyclerItem: RecyclerItem, view: View) {
        (recyclerItem as IconActionItem).action()
    }
}
