/*
 * Static placeholder row with no click listener; bind and reset do nothing.
 */
package documents

import android.view.View
import holders.BaseSearchViewHolder

internal class PlaceholderViewHolder(view: View) : BaseSearchViewHolder<Any>(view, null) {

	override fun bind(model: Any) {
	}

	override fun reset() {
	}
}
