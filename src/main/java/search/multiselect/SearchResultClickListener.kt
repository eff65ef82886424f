/*
 * Routes clicks on a search result row either to multiselect toggling or to the result click
 * callback. bind must run before clicks arrive, because onClick uses the last bound item and
 * position.
 */
package search.multiselect

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resourceids.ViewIds
import app.search.ui.SearchResultViewHolderFactory
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.multiselect.MultiselectController

/**
 * Обработчик кликов на элементы результатов поиска
 */
class SearchResultClickListener(private val onClickListener: SearchResultViewHolderFactory.ResultClickListener,
                                         private val multiselectController: MultiselectController?) : View.OnClickListener {

    private var itemView: View? = null
    private var item: SearchResultUi? = null
    private var position: Int = RecyclerView.NO_POSITION

    /**
     * The selection toggle toggles the row when everything is selected, even if multiselect is not
     * active. Otherwise any view toggles while multiselect is active, and only outside multiselect
     * does the bound item go to the callback.
     */
    private fun handleClick(view: View) {
        when {
            multiselectController != null &&
                    view.id == ViewIds.selectionToggle && multiselectController.isAllSelected() ->
                multiselectController.toggleAtPosition(position)
            multiselectController?.isMultiselectActive() == true -> multiselectController.toggleAtPosition(position)
            else -> item?.let { safeItem -> onClickListener.onResultClick(safeItem, position) }
        }
    }

    /**
     * Binding the listener to a new row replaces the stored item and position, so later clicks act
     * on the latest binding.
     */
    fun bind(itemView: View, item: SearchResultUi, adapterPos: Int) {
        this.itemView = itemView
        this.item = item
        this.position = adapterPos

        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (multiselectController != null) {
            handleClick(view)
        } else {
            // Without a controller, clicks always go to the callback. Before any bind the item is
            // null, so nothing happens.
            this@SearchResultClickListener.item?.let { safeItem -> onClickListener.onResultClick(safeItem, position) }
        }

    }
}
