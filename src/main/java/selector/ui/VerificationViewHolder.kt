/*
 * Renders one verification method as a VkCell. bind() sets a leading icon, a trailing icon, a
 * title and a subtitle, and sends clicks to onTypeClick with the item mapped by
 * VerificationMethodMapper. A nonzero timeoutSeconds keeps the cell disabled and shows a
 * minutes-and-seconds timer as the subtitle. Zero enables the cell and shows the info text
 * instead. The duration formatter is built lazily from the item view's context on first use, which
 * happens only in the timeout branch.
 */
package selector.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import auth.verification.VerificationMethodMapper
import format.DurationFormatter
import com.vk.core.util.CoreLazy
import com.vk.core.view.components.cell.VkCell
import com.vk.core.view.components.text.VkText
import com.vk.core.view.model.IconTint2
import com.vk.method.selector.api.MethodSelectorCallback
import com.vk.method.selector.api.MethodSelectorItem
import com.vk.method.selector.impl.SelectorLayouts
import com.vk.method.selector.impl.SelectorStrings
import com.vk.method.selector.impl.SelectorViewIds
import com.vk.superapp.ui.DeviceTypeHelper
import java.util.concurrent.TimeUnit
import res.ids.attr.ViewIds
import text.TextSource

class VerificationViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        SelectorLayouts.itemVerificationType,
        parent, false
    )
) {
    companion object {
        private fun invokeClick(
            callback: MethodSelectorCallback?,
            type: MethodSelectorItem.VerificationType,
            view1: View
        ) {
            callback?.onTypeClick(VerificationMethodMapper.toVerificationMethodTypes(type))
        }
    }

    private val cell: VkCell = itemView.findViewById(SelectorViewIds.verificationCell)
    private val durationFormatter: DurationFormatter by CoreLazy.create {
        createDurationFormatter()
    }

    private fun createDurationFormatter(): DurationFormatter {
        return DurationFormatter(itemView.context)
    }

    fun bind(
        type: MethodSelectorItem.VerificationType,
        callback: MethodSelectorCallback?
    ) {
        val r = cell

        // The cell starts disabled on every bind and is enabled only in the zero-timeout branch.
        // setEnabledAppearance at the end applies the resulting state, so a recycled holder does
        // not keep the state of an earlier item.
        r.isEnabled = false

        val main = VkCell.Left.Main.Icon(
            iconResId = type.iconResId,
            size = VkCell.Left.Main.Size.Medium,
            iconTintSource = IconTint2.fromResource(type.iconTintResource)
        )
        r.left = VkCell.Left.create(
            main = main
        )
        r.right = VkCell.Right.create(
            icon = VkCell.Right.Icon()
        )

        // The lambda captures this bind's item and callback, so each rebind replaces the previous
        // click target.
        r.setOnClickListener { view1 -> invokeClick(callback, type, view1) }

        if (type.timeoutSeconds != 0L) {
            // With a timeout, the talkback text joins the title with the formatted duration. The
            // Long seconds value is narrowed to Int for the formatter.
            r.contentDescription = listOf(
                type.title,
                itemView.context.getString(
                    SelectorStrings.verificationTimeoutDescription,
                    durationFormatter.format(type.timeoutSeconds.toInt())
                )
            ).joinToString()
        } else {
            r.isEnabled = true
            r.contentDescription = listOf(
                type.title,
                type.descriptionForTalkback
            ).joinToString()
        }

        // Сбрасываем настройки вариативного шрифта у заголовка ячейки
        if (DeviceTypeHelper.isTablet(itemView.context)) {
            val titleView = r.findViewById<VkText>(ViewIds.cellTitle)
            titleView?.setFontVariationSettings(null)
        }

        // For timeoutSeconds = 125 the timer string gets 2 minutes from toMinutes and 5 seconds
        // from 125 % 60.
        val middle = VkCell.Middle.create(
            text = VkCell.Middle.Title(
                title = TextSource.fromString(type.title),
            ),
            subtitle = VkCell.Middle.Subtitle(
                text = TextSource.fromString(if (type.timeoutSeconds == 0L) {
                    type.info
                } else itemView.context.getString(
                    SelectorStrings.verificationTimer,
                    TimeUnit.SECONDS.toMinutes(type.timeoutSeconds),
                    type.timeoutSeconds % 60
                ))
            )
        )

        r.middle = middle
        r.setEnabledAppearance(r.isEnabled)
    }
}
