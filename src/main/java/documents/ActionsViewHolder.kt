/*
 * List row holding two buttons that report clicks through the shared listener; it binds no data
 * and keeps no state.
 */
package documents

import android.view.View
import holders.BaseSearchViewHolder
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener

internal class ActionsViewHolder(itemView: View, action: OnItemMovedListener) : BaseSearchViewHolder<Any>(itemView, action) {

	private val titleButton: View = itemView.findViewById(R.id.actions_button)
	private val longClickButton: View = itemView.findViewById(R.id.actions_long_click)

	init {
		// Sends code 2 for the title button and 3 for the long-click button, each with the row's
		// adapter position.
		titleButton.setOnClickListener {
			action.onItemMoved(2, adapterPosition)
		}

		longClickButton.setOnClickListener {
			action.onItemMoved(3, adapterPosition)
		}
	}

	override fun bind(model: Any) {
	}

	override fun reset() {

	}
}
