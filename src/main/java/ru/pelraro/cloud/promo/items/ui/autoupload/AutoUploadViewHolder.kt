/*
 * Holds the action button and close icon of the auto-upload card, looked up once when the holder
 * is built; both inflated layouts must contain these ids, or construction fails.
 */
package ru.pelraro.cloud.promo.items.ui.autoupload

import android.view.View
import android.widget.Button
import android.widget.ImageView
import holders.BaseSearchViewHolder
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener

class AutoUploadViewHolder(itemView: View, callback: OnItemMovedListener?) :
    BaseSearchViewHolder<Boolean>(itemView, callback) {

    val actionButton: Button = itemView.findViewById(R.id.actionButton)
    val iconView: ImageView = itemView.findViewById(R.id.iconView)

    override fun reset() {
    }

    override fun bind(model: Boolean?) {
    }

}
