/*
 * Lists documents in a vertical list, filtered by a case-insensitive title pattern and excluding
 * the document whose id equals currentDoc. Taps are emitted through an Rx subject. Setting data,
 * pattern or currentDoc calls notifyDataSetChanged. The adapter recomputes the filtered list on
 * every count and bind call rather than caching it.
 */
package ru.pelraro.cloud.documents.ui.relink

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ViewDocumentRelinkBinding
import ru.pelraro.cloud.documents.domain.Document

class ChangeDocLinkRecycler : RecyclerView {

    /**
     * A PublishSubject does not replay, so subscribers only receive taps made after they
     * subscribe.
     */
    private val clickSubject = PublishSubject.create<Document>()

    /**
     * Id of the document to hide from the list; null hides nothing.
     */
    var currentDoc: Int? = null
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    var data: List<Document>? = null
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    var pattern: String = ""
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
            invalidate()
        }

    /**
     * Each constructor installs the same layout manager and adapter, so the view works however it
     * is inflated.
     */
    constructor(context: Context) : super(context) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = DocumentAdapter()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = DocumentAdapter()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = DocumentAdapter()
    }

    /**
     * Excludes currentDoc after the pattern ordering, so the relative order is kept; null data
     * gives null.
     */
    private fun getDataForRender(): List<Document>? {
        with(getFilteredData()?.filter {
            it.id != currentDoc
        }){
            return this
        }
    }

    // Titles starting with the pattern come first, then all titles containing it
    private fun getFilteredData(): List<Document>? {
        if (pattern.isEmpty()) {
            return data
        }
        // Example: with pattern "re" and titles Brief, Area, Report, the prefix matches give
        // [Report], the other matches give [Area], and the result is [Report, Area]. An empty
        // pattern returns data as is, unsorted.
        return data?.sortedBy {
            it.title
        }?.filter {
            it.title.startsWith(pattern, true)
        }!! + data?.sortedBy {
            it.title
        }?.filter {
            it.title.contains(pattern, true) && !it.title.startsWith(pattern, true)
        }!!
    }

    fun getClickSubject(): Observable<Document> = clickSubject

    inner class DocumentAdapter() : Adapter<DocumentViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder = DocumentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_document_relink, parent, false)
        )

        /**
         * Null data shows as an empty list.
         */
        override fun getItemCount(): Int = getDataForRender()?.size ?: 0

        override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
            holder.bindDocument(getDataForRender()!![position])
        }
    }

    inner class DocumentViewHolder(view: View) : ViewHolder(view) {
        private val binding = ViewDocumentRelinkBinding.bind(itemView)

        fun bindDocument(document: Document) {
            binding.text.text = document.title
            // The listener is reassigned on every bind because holders are recycled, so a tap
            // always reports the document currently bound.
            itemView.setOnClickListener { onDocumentClick(this@ChangeDocLinkRecycler, document, it) }
        }

        private fun onDocumentClick(recycler: ChangeDocLinkRecycler, document: Document, view: View) {
            recycler.clickSubject.onNext(document)
        }

    }
}
