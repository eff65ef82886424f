/*
 * Adapter that maps each list item to one of three row holders: a document row, the actions row
 * for a stub and a placeholder row. getItemViewType picks the code that createHolder switches on,
 * and getItemId gives each row an id, with fixed negative ids for the stub and placeholder.
 */
package documents

import adapters.BaseActionAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.pelraro.cloud.R
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.documents.ui.main.DocumentsUiPlaceholder
import ru.pelraro.cloud.documents.ui.main.DocumentsUiStub
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind

internal class DocumentsAdapter(
	private val thumbBind: ThumbBind,
	onItemMovedListener: OnItemMovedListener?
) : BaseActionAdapter<Any>(onItemMovedListener) {

	override fun onViewRecycled(holder: SyncBarViewHolder<Any>) {
		super.onViewRecycled(holder)
		// Calling reset after recycling clears any thumbnail the holder still shows.
		holder.reset()
	}

	// View types: 1 - document, 2 - actions, 3 - placeholder
	override fun createHolder(parent: ViewGroup, viewType: Int, action: OnItemMovedListener): SyncBarViewHolder<Any> {
		// Codes must match getItemViewType; any other code throws.
		return when (viewType) {
			1 -> {
				val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_document_item, parent, false)
				DocumentViewHolder(itemView, thumbBind, action)
			}
			2 -> {
				val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_documents_actions, parent, false)
				ActionsViewHolder(itemView, action)
			}
			3 -> {
				val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_document_placeholder, parent, false)
				PlaceholderViewHolder(itemView)
			}
			else -> throw UnsupportedOperationException("Unsupported document view type")
		}
	}

	override fun onBindViewHolder(holder: SyncBarViewHolder<Any>, position: Int) {
		holder.bind(getItem(position))
	}

	override fun getItemId(position: Int): Long {
		// Example: a Document with id 7 gets 7, a stub gets -2 and a placeholder gets -3; other
		// items fall back to the base id.
		return when (val item = getItem(position)) {
			is Document -> (item).id.toLong()
			is DocumentsUiStub -> -2L
			is DocumentsUiPlaceholder -> -3L
			else -> super.getItemId(position)
		}
	}

	override fun getItemViewType(position: Int): Int {
		// Any item that is neither stub nor placeholder goes to the document row, which requires a
		// Document.
		return when (getItem(position)) {
			is DocumentsUiStub -> 2
			is DocumentsUiPlaceholder -> 3
			else -> 1
		}
	}

	companion object
}
