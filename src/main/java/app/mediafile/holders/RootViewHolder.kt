/*
 * Exposes the row's root view as a property for binders.
 */
package app.mediafile.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RootViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val view: View = view
}
