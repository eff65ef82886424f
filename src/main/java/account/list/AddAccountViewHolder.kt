/*
 * Holder for the add-account row, which has no data to bind.
 */
package account.list

import android.view.View
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ui.actions.ActionHolder

class AddAccountViewHolder(itemView: View, action: ActionListener2?) : ActionHolder<AccountListItem>(itemView, action) {
    override fun reset() {
        //Nothing to do
    }

    /**
     * The layout stays the same for every item, so both bind and reset do nothing.
     */
    override fun bind(model: AccountListItem) {
        //Nothing to do
    }
}
