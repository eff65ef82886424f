/*
 * A base list view holder that adds a public, possibly null, action listener to SyncBarViewHolder.
 */
package ui.actions

import android.view.View
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2

abstract class ActionHolder<M>(
    itemView: View,
    val action: ActionListener2?,
) : SyncBarViewHolder<M>(itemView)
