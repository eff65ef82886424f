/*
 * Wraps one row view and runs a caller-supplied action only when that view is not an
 * EvsaNixInfoBlock.PlaceholderTextView.
 */
package app.mediafile.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.universalpromo.ui.EvsaNixInfoBlock

class EvsaNixItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val rootView = view

    // Placeholder blocks are not reported as shown
    fun runIfNotEvsaNix(showAction: () -> Unit) {
        // The view is fixed at construction, so the outcome is the same for every call on one
        // holder.
        if (rootView !is EvsaNixInfoBlock.PlaceholderTextView) {
            showAction()
        }
    }
}
