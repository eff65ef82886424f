/*
 * Binds one Document into a list row: title, item count, an icon and, when the document has an
 * avatar node, a loaded thumbnail. bind derives an empty-folder flag from the count and passes it
 * to the title, count and separator steps. The thumbnail view is cleared on every bind and reset,
 * so a reused row does not keep an old image.
 */
package documents

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import holders.BaseSearchViewHolder
import ru.pelraro.cloud.R
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.models.fileid.FileNodeId
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

internal class DocumentViewHolder(itemView: View, private val thumbBind: ThumbBind, action: OnItemMovedListener) :
	BaseSearchViewHolder<Any>(itemView, action) {

	private val titleView: TextView = itemView.findViewById(R.id.document_title)
	private val countView: TextView = itemView.findViewById(R.id.document_count)
	private val iconView: ImageView = itemView.findViewById(R.id.document_image)
	private val thumbView: SimpleDraweeView = itemView.findViewById(R.id.document_thumb)
	private val separatorView: View = itemView.findViewById(R.id.documents_separator)

	init {
		itemView.apply {
			setClipToOutline(true)
			// Whole-row clicks report code 1 with the adapter position.
			setOnClickListener {
				action.onItemMoved(1, adapterPosition)
			}
		}
	}

	private fun Document.bindCount(isEmptyFolder: Boolean) {
		countView.setVisible(!isEmptyFolder)
		countView.text = count.toString()
	}

	private fun Document.bindIcon(isEmptyFolder: Boolean) {
		iconView.setVisible(isEmptyFolder)
		iconView.setImageResource(getIconRes(id))
	}

	private fun Document.bindTitle(isEmptyFolder: Boolean) {
		// Int.MIN_VALUE selects the localized uploads title; otherwise title is used, and the !!
		// throws if it is null.
		titleView.text = (if (id == Int.MIN_VALUE) {
			itemView.context.getString(R.string.documents_uploads)
		} else {
			title
		})!!
		titleView.setTextColor(ContextCompat.getColor(itemView.context, if (isEmptyFolder) R.color.gray_37 else R.color.gray_84))
	}

	private fun Document.bindAvatar() {
		// Always passes true, so the icon is shown whatever the count.
		bindIcon(true)
		val nodeId = avatar?.nodeId
		if (nodeId != null) {
			thumbBind.loadFileWithCallback(thumbView, FileNodeId.create(nodeId), false, ThumbRequestSource.DOCUMENT_LIST, null)
			return
		}
		// With no avatar node, the controller is cleared so no thumbnail is shown.
		thumbView.controller = null
	}

	override fun bind(item: Any) {
		thumbView.controller = null
		(item as Document).apply {
			// Example: count 0 marks an empty folder, hiding the count and separator and using
			// gray_37 for the title; count 3 shows both and uses gray_84.
			val isEmptyFolder = count == 0L
			separatorView.apply {
				visibility = if (isEmptyFolder) View.GONE else View.VISIBLE
			}
			bindTitle(isEmptyFolder)
			bindCount(isEmptyFolder)
			bindAvatar()
		}
	}

	override fun reset() {
		thumbView.controller = null
	}

	companion object {

		// Placeholder icon for a document type
		@DrawableRes
		fun getIconRes(type: Int): Int {
			return when (type) {
				2 -> 2131232434
				3 -> 2131232443
				4 -> 2131232435
				6 -> 2131232437
				7 -> 2131232438
				8 -> 2131232439
				9 -> 2131232442
				10 -> 2131232441
				11 -> 2131232430
				12 -> 2131232436
				13 -> 2131232431
				14 -> 2131232432
				15 -> 2131232440
				else -> 2131232433
			}
		}
	}
}
