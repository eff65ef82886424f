/*
 * Handles long presses on a search result row by selecting the bound position when the controller
 * reports everything selected.
 */
package search.multiselect

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.multiselect.MultiselectController

/**
 * Обработчик долгих нажатий на элемент
 */
class SearchResultLongClickListener(private val multiselectController: MultiselectController) : View.OnLongClickListener {

    private var itemView: View? = null
    private var item: SearchResultUi? = null
    private var position: Int = RecyclerView.NO_POSITION

    fun bind(itemView: View, item: SearchResultUi, adapterPos: Int) {
        this.itemView = itemView
        this.item = item
        this.position = adapterPos

        itemView.setOnLongClickListener(this)
    }

    /**
     * Returns true to consume the press only in that case; otherwise false leaves the press
     * unhandled. If bind has not run, the position passed is NO_POSITION.
     */
    override fun onLongClick(view: View?): Boolean {
        return when {
            multiselectController.isAllSelected() -> {
                multiselectController.selectAtPosition(position)
                true
            }
            else -> false
        }
    }
}
