package app.mediafile.holders

import ru.pelraro.cloud.ui.views.materialui.BaseItemHolder
import android.view.View
import android.widget.TextView
import ru.pelraro.cloud.R

class TextItemHolder(itemView: View) : BaseItemHolder(itemView) {
    /**
     * All four ids must be present in the layout, or construction throws.
     */
    val primaryText: TextView = itemView.findViewById(R.id.textItemPrimaryText)
    val secondaryText: TextView = itemView.findViewById(R.id.textItemSecondaryText)
    val separator: View = itemView.findViewById(R.id.separator)
    val enableButton: View = itemView.findViewById(R.id.enableButton)
}
