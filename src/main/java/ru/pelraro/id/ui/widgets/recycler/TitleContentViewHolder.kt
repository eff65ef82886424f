/*
 * Binds a TitleContentItem into title and content text views. LinkMovementMethod is set on the
 * content view so that clickable spans in the text, such as those LinkTitleContentItem builds,
 * respond to taps. Content is read once per bind, which for a link item builds fresh spans each
 * time.
 */
package ru.pelraro.id.ui.widgets.recycler

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import app.res.ids2.LayoutIds
import ru.pelraro.id.databinding.MailIdRecyclerItemTitleContentBinding

class TitleContentViewHolder(parent: ViewGroup) : BaseItemHolder(
    LayoutInflater.from(parent.context).inflate(LayoutIds.mail_id_recycler_item_title_content, parent, false)
) {

    private val binding by viewBinding(MailIdRecyclerItemTitleContentBinding::class.java)

    override fun bind(recyclerItem: RecyclerItem) {
        require(recyclerItem is TitleContentItem)
        binding.titleView.setText(recyclerItem.title)
        binding.contentView.movementMethod = LinkMovementMethod.getInstance()
        binding.contentView.text = recyclerItem.content
    }

}
