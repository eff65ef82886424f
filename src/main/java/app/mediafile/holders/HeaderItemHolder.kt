/*
 * Adds header container and title lookups to ThumbnailHolder's views, so the layout needs both
 * sets of ids.
 */
package app.mediafile.holders

import android.view.View
import android.widget.TextView
import ru.pelraro.cloud.R

open class HeaderItemHolder(itemView: View) : ThumbnailHolder(itemView) {
    val header: View = itemView.findViewById(R.id.headerContainer)
    val headerTitle: TextView = itemView.findViewById(R.id.headerTitle)
}
