/*
 * Inflates the button row layout and binds a ButtonItem into it. bind rejects any other item type
 * through require, sets the button label from the string resource, and puts the click listener on
 * the whole row, not only the button. Each bind replaces the listener, so a recycled holder runs
 * only the newest item's action.
 */
package ru.pelraro.id.ui.widgets.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.ids2.LayoutIds
import ru.pelraro.id.R
import ru.pelraro.id.ui.widgets.MailIdButton

class ButtonViewHolder(parent: ViewGroup) : BaseItemHolder(
    LayoutInflater.from(parent.context).inflate(LayoutIds.mail_id_recycler_item_button, parent, false)
) {

    /**
     * Looked up on first use, after the constructor has inflated the layout.
     */
    private val button: MailIdButton by lazy { itemView.findViewById(R.id.button) }

    override fun bind(recyclerItem: RecyclerItem) {
        require(recyclerItem is ButtonItem)
        button.setText(itemView.context.getString(recyclerItem.text))
        itemView.setOnClickListener { onClick(recyclerItem, it) }
    }

    private fun onClick(recyclerItem: RecyclerItem, view: View) {
        (recyclerItem as ButtonItem).action()
    }
}
