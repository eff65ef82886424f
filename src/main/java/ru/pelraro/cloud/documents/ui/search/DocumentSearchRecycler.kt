/*
 * Shows documents in a vertical list narrowed by a title filter and reports taps on them as a
 * stream. The owner sets data and filter, and each setter tells the adapter to redraw. The adapter
 * reads the derived filtered list on every count and bind. Its view holders draw the title,
 * placeholder and preview, and push the tapped document into the clicks subject that observeClicks
 * exposes. The owner must attach an adapter, because none is set here.
 */
package ru.pelraro.cloud.documents.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.interfaces.DraweeController
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DocumentSearchRecyclerItemBinding
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.ui.syncbar.SyncBarBaseViewHolder
import ru.pelraro.cloud.ui.views.materialui.MediaItemHolder
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

internal class DocumentSearchRecycler : RecyclerView {

    /**
     * A PublishSubject delivers a click only to observers subscribed at that moment; clicks made
     * while nobody is subscribed are dropped.
     */
    private val clicks: PublishSubject<Document> = PublishSubject.create()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    var filter: String = ""
        set(value) {
            field = value

            // This does nothing until an adapter is attached; the adapter picks up the new value
            // when it first counts items.
            adapter?.notifyDataSetChanged()
        }

    var data: List<Document>? = null
        set(value) {
            field = value

            adapter?.notifyDataSetChanged()
        }

    // Matching titles sorted by name, those starting with the filter first
    val filtered: List<Document>
        get() = data?.let {
            // The list is recomputed on each access, so every item count and every bind filters
            // and sorts again. The second sort is stable, so titles keep their name order within
            // each group. Example: filter "re" over Report, Area and Receipt keeps all three, name
            // order gives Area, Receipt, Report, and moving prefix matches first gives Receipt,
            // Report, Area. An empty filter matches and prefixes every title, which leaves plain
            // name order; null data gives an empty list.
            it.filter { document ->
                document.title.contains(filter, ignoreCase = true)
            }
                .sortedWith(TitleComparator())
                .sortedWith(Comparator { d1: Document, d2: Document ->
                    compareValues(d1.title.startsWith(filter, ignoreCase = true).not(),
                        d2.title.startsWith(filter, ignoreCase = true).not())
                })
        } ?: emptyList()

    fun observeClicks(): Observable<Document> = clicks

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    inner class DocumentAdapter(private val thumbBind: ThumbBind) :
        RecyclerView.Adapter<DocumentViewHolder>() {
        override fun getItemCount() = filtered.size

        override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
            holder.bindDocument(filtered[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
            return DocumentViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.document_search_recycler_item, parent, false), thumbBind
            )
        }
    }

    class TitleComparator<T> : Comparator<T> {
        override fun compare(d1: T, d2: T): Int {
            // Name order here is plain case-sensitive String comparison. Both arguments are cast
            // to Document, so this comparator works only on Document elements.
            return compareValues((d1 as Document).title, (d2 as Document).title)
        }
    }

    inner class DocumentViewHolder(view: View, private val thumbBind: ThumbBind) :
        SyncBarBaseViewHolder(view), MediaItemHolder {
        private val binding = DocumentSearchRecyclerItemBinding.bind(itemView)

        fun bindDocument(doc: Document) {
            binding.run {
                firstText.text = doc.title
                secondText.text = this@DocumentSearchRecycler.context.getString(R.string.documents_tab)

                // The placeholder icon is picked from the document id and is shown until a preview
                // loads, or for good when there is none.
                documentSearchRecyclerItemImage.hierarchy.setPlaceholderImage(
                    documents.DocumentViewHolder.getIconRes(
                        doc.id
                    ), ScalingUtils.ScaleType.CENTER_INSIDE
                )

                val avatar = doc.avatar
                if (avatar != null) {
                    // With an avatar but no node id there is no preview to load; the click
                    // listener below is still set.
                    if (avatar.nodeId == null) return@run
                    thumbBind.loadPreview(
                        avatar.nodeId,
                        documentSearchRecyclerItemImage,
                        ThumbRequestSource.DOCUMENT_SEARCH,
                        false
                    )
                } else {
                    // Clearing the controller stops a recycled holder from keeping the previous
                    // document's preview.
                    documentSearchRecyclerItemImage.controller = null
                }
            }

            // The listener is set on every bind and replaces the previous one, so a tap always
            // emits the document the holder currently shows.
            itemView.setOnClickListener { clicks.onNext(doc) }
        }

        /**
         * These MediaItemHolder members hand the Drawee view and its controller to code that works
         * through that interface; search items are never treated as videos.
         */
        override fun getView(): View = itemView

        override fun isVideo(): Boolean = false
        override fun getThumbView(): ImageView = binding.documentSearchRecyclerItemImage
        override fun setController(controller: DraweeController?) {
            binding.documentSearchRecyclerItemImage.controller = controller
        }
    }
}
