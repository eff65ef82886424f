package app.mediafile.holders

import ru.pelraro.cloud.ui.views.materialui.BaseItemHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ru.pelraro.cloud.R

open class ThumbnailHolder(itemView: View) : BaseItemHolder(itemView) {
    /**
     * Subclasses inherit this lookup, so their layouts need an R.id.icon view.
     */
    val icon: ImageView = itemView.findViewById(R.id.icon)

    /** The row's text and its clickable area (the info blocks built on this holder bind both). */
    @JvmField val title: TextView = itemView.findViewById(R.id.title)
    @JvmField val container: View = itemView.findViewById(R.id.container)
}
