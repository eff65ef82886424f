/*
 * Lists suggestion strings using the suggestion_item layout. The root of that layout must be a
 * TextView because getView casts to it. Long entries are cut in the middle, so both the start and
 * the end stay visible.
 */
package ru.pelraro.id.ui.screens.email

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.res.ids2.LayoutIds

class SuggestionAdapter(context: Context, suggestions: List<String>) : ArrayAdapter<String>(context, LayoutIds.suggestion_item, suggestions) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: TextView = super.getView(position, convertView, parent) as TextView

        view.ellipsize = TextUtils.TruncateAt.MIDDLE

        return view
    }
}
