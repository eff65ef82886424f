/*
 * Placeholder list row that inflates an empty layout and binds nothing; its id comes from this
 * instance's hashCode.
 */
package promo.items

import com.xwray.groupie.Item
import com.xwray.groupie.GroupieViewHolder
import ru.pelraro.cloud.R

class EmptyItem : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.item_empty_layout

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        //no op
    }

    override fun getId() = hashCode().toLong()

}
