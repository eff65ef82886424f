/*
 * Holds the SSL update promo item's views, each looked up once when the holder is created. Only
 * the three buttons are exposed for SslUpdateBlock to bind, and every id must exist in the
 * inflated layout.
 */
package app.promo.sslupdate

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.pelraro.cloud.ui.views.materialui.BaseItemHolder

class SslUpdateViewHolder(
    itemView: View
) : BaseItemHolder(itemView) {

    private val titleText: TextView = itemView.findViewById(R.id.title)
    val positiveButton: TextView = itemView.findViewById(R.id.positive_button)
    val negativeButton: TextView = itemView.findViewById(R.id.negative_button)
    val closeButton: View = itemView.findViewById(R.id.close_button)
    private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.item_layout)
}
