/*
 * Inflates document_empty_search_layout into this LinearLayout, then fills the layout's first
 * child, a SimpleEmptyAreaView, with the empty-search icon and the documents-not-found text. Each
 * of the four constructors calls its matching super constructor and then repeats these two steps,
 * so the view is complete whichever constructor creates it.
 */
package ru.pelraro.cloud.documents.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.widget.SimpleEmptyAreaView

internal class DocumentEmptySearchView : LinearLayout {

    constructor(context: Context?) : super(context) {
        // Attaching to this (attachToRoot true) makes the inflated root child 0, which the cast
        // below relies on; if the layout's first child is not a SimpleEmptyAreaView, the cast
        // throws ClassCastException.
        LayoutInflater.from(context).inflate(R.layout.document_empty_search_layout, this, true)

        (getChildAt(0) as SimpleEmptyAreaView).apply {
            icon.setImageResource(R.drawable.ic_empty_search)
            text.setText(R.string.documents_not_found)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.document_empty_search_layout, this, true)

        (getChildAt(0) as SimpleEmptyAreaView).apply {
            icon.setImageResource(R.drawable.ic_empty_search)
            text.setText(R.string.documents_not_found)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.document_empty_search_layout, this, true)

        (getChildAt(0) as SimpleEmptyAreaView).apply {
            icon.setImageResource(R.drawable.ic_empty_search)
            text.setText(R.string.documents_not_found)
        }
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.document_empty_search_layout, this, true)

        (getChildAt(0) as SimpleEmptyAreaView).apply {
            icon.setImageResource(R.drawable.ic_empty_search)
            text.setText(R.string.documents_not_found)
        }
    }
}
