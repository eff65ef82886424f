/*
 * Binds an IconActionItem into a row with an icon and a single text line. Only mainText is shown,
 * so textResource and additionalText are ignored here, and a null mainText clears the text. The
 * row accepts taps only when the item is enabled and not waiting, and each tap runs the item's
 * action. There is no reset override, so the base no-op applies.
 */
package ru.pelraro.id.ui.widgets.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import app.res.ids2.LayoutIds
import ru.pelraro.id.databinding.MailIdRecyclerItemIconTextBinding

class IconTextViewHolder(parent: ViewGroup) : BaseItemHolder(
    LayoutInflater.from(parent.context).inflate(LayoutIds.mail_id_recycler_item_icon_text, parent, false)
) {

    private val binding by viewBinding(MailIdRecyclerItemIconTextBinding::class.java)

    override fun bind(recyclerItem: RecyclerItem) {
        require(recyclerItem is IconActionItem)
        itemView.setOnClickListener { onClick(recyclerItem, it) }
        binding.icon.setImageResource(recyclerItem.icon)
        binding.icon.wait = recyclerItem.wait
        binding.text.text = recyclerItem.mainText
        binding.text.isEnabled = recyclerItem.enabled && !recyclerItem.wait
        itemView.isEnabled = recyclerItem.enabled && !recyclerItem.wait
    }

    private fun onClick(recyclerItem: RecyclerItem, view: View) {
        (recyclerItem as IconActionItem).action()
    }

}
