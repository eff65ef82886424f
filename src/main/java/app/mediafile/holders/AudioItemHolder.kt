/*
 * Looks up a file row's container, icon, title, subtitle, duration and divider views once, at
 * construction, so binders reuse them; the ids match those in FileItemHolder and VideoItemHolder.
 */
package app.mediafile.holders

import ru.pelraro.cloud.ui.views.materialui.BaseItemHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ru.pelraro.cloud.R

class AudioItemHolder(itemView: View) : BaseItemHolder(itemView) {
    val container: View = itemView.findViewById(R.id.fileItemRoot)
    val icon: ImageView = itemView.findViewById(R.id.fileItemIcon)
    val title: TextView = itemView.findViewById(R.id.fileItemTitle)
    val subtitle: TextView = itemView.findViewById(R.id.fileItemSubtitle)
    val duration: TextView = itemView.findViewById(R.id.fileItemDuration)
    val divider: View = itemView.findViewById(R.id.fileItemDivider)
}
