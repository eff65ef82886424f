/*
 * Abstract list-row holder that inflates the shared info-cell layout and binds a ModalItem's icon,
 * title and click behaviour; subclasses then fill the protected subtitle view using the one- and
 * two-line counts. bind first sets the action icon and listener from whether onClick is present.
 * If the UI is locked, it dims the icon, turns off clicks and stops there. Otherwise it applies
 * the same click setup again at full opacity.
 */
package com.vk.auth.modal.base

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.hide
import com.vk.core.extensions.setEnabledState
import com.vk.core.extensions.show
import g8.LayoutIds
import g8.ViewIds

internal abstract class BaseCellViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        LayoutIds.infoCell,
        parent,
        false
    )
) {

    private val container: ViewGroup = parent
    private val iconView: AppCompatImageView = itemView.findViewById(ViewIds.cellIcon)
    private val titleView: TextView = itemView.findViewById(ViewIds.cellTitle)
    private val actionIconView: AppCompatImageView = itemView.findViewById(ViewIds.cellActionIcon)
    protected val subtitleView: TextView = itemView.findViewById(ViewIds.cellSubtitle)
    protected val multiLineCount = 2
    protected val singleLineCount = 1

    /**
     * RecyclerView reuses holders, so each path resets icon visibility, listener, clickability and
     * alpha; otherwise a recycled row would keep state from its previous item or lock.
     */
    fun bind(scope: ModalItem, isUiLocked: Boolean) {
        iconView.setImageResource(scope.iconId)
        titleView.setText(scope.title)
        if (scope.onClick != null) {
            actionIconView.show()
            itemView.setOnClickListener {
                scope.onClick?.invoke()
            }
            itemView.isClickable = true
        } else {
            actionIconView.hide()
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        }
        if (isUiLocked) {
            // While locked the cell is dimmed and ignores clicks
            actionIconView.setEnabledState(scope.onClick != null)
            actionIconView.alpha = 0.66f
            // Set after the listener because setOnClickListener makes the view clickable again;
            // clearing it here makes the dimmed row ignore taps.
            itemView.isClickable = false
            return
        }
        if (scope.onClick != null) {
            actionIconView.show()
            // Reset to full opacity so a holder last bound while locked (alpha 0.66) does not stay
            // dimmed.
            actionIconView.alpha = 1f
            itemView.setOnClickListener {
                scope.onClick?.invoke()
            }
            itemView.isClickable = true
        } else {
            actionIconView.hide()
            actionIconView.alpha = 1f
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        }
    }
}
