/*
 * A view holder whose bind and reset do nothing; it passes null as the second argument to its base
 * holder.
 */
package ui.actions

import android.view.View
import holders.BaseSearchViewHolder

open class EmptyActionHolder<T>(itemView: View) : BaseSearchViewHolder<T>(itemView, null) {

    override fun bind(model: T) {
    }

    override fun reset() {
        //not implemented
    }
}
