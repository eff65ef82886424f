package app.mediafile.holders

import ru.pelraro.cloud.ui.views.materialui.BaseItemHolder
import android.view.View
import android.widget.TextView
import ru.pelraro.cloud.R

class CompactHeaderItemHolder(itemView: View) : BaseItemHolder(itemView) {
    /**
     * Looked up only so that a missing container fails at construction. It is never read.
     */
    private val headerContainer: View = itemView.findViewById(R.id.headerContainer)
    val headerTitle: TextView = itemView.findViewById(R.id.headerTitle)

    /** The block's text under the title and its action button (InformationBlock binds both). */
    @JvmField val description: TextView = itemView.findViewById(R.id.description)
    @JvmField val button: View = itemView.findViewById(R.id.button)
}
