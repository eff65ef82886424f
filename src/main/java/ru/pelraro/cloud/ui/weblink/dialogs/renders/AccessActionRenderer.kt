package ru.pelraro.cloud.ui.weblink.dialogs.renders

import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.widget.CloudDialogShareLinkItemAction

/**
 * The access row of the invite header: the rights the invited people get (read, or read and write) and the button
 * that changes them.
 */
object AccessActionRenderer {

    fun bindActionBlock(view: CloudDialogShareLinkItemAction, isWritable: Boolean, onClick: () -> Unit) {
        view.setDescription(view.context.getString(if (isWritable) R.string.sharing_access_read_write else R.string.sharing_access_read))
        view.setButtonText(view.context.getString(R.string.alert_change))
        view.getButton().setOnClickListener { onClick() }
    }
}
