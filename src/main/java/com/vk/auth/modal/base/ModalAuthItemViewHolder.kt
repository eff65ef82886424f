/*
 * Renders one ModalItem as a row of a RecyclerView list: an inflated VkSexyCell with a tinted icon
 * before, a single-line title and subtitle in the middle, and an icon after only when the item has
 * a click action. The constructor fixes the cell size, alignment and the before and middle slots
 * once. bind refills those slots on every call and decides, per item, the after slot, the click
 * handling and the locked look. buildSubtitle picks the subtitle text by item kind, and bind
 * styles it with theme attributes.
 */
package com.vk.auth.modal.base

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.capitalizeFirst
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.extensions.resolveStyleAttr
import com.vk.core.view.components.cell.VkSexyCell
import com.vk.core.view.components.cell.slot.IconSlot
import com.vk.core.view.components.cell.slot.MiddleSlot
import com.vk.core.view.components.cell.slot.Slot
import com.vk.core.view.components.cell.slot.TintedIconSlot
import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.DrawableSources
import com.vk.core.view.model.IconModelFactory
import g8.LayoutIds
import resources.StringIds
import text.TextSource
import theme.ThemeAttrs

class ModalAuthItemViewHolder(
    parent: ViewGroup,
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.modalAuthItem, parent, false)) {
    /**
     * The inflated layout root has to be a VkSexyCell, or this cast throws ClassCastException.
     */
    private val cell = itemView as VkSexyCell
    private val beforeSlot = TintedIconSlot(cell.context)
    private val middleSlot = MiddleSlot.Text.MiddleTextSlot(cell.context)
    /**
     * One after slot is kept for the holder and attached to the cell only for items that have an
     * onClick.
     */
    private val afterSlot = IconSlot(cell.context)

    init {
        cell.size = Slot.Size.M
        cell.align = Slot.Align.Middle
        cell.before = VkSexyCell.Before(listOf(beforeSlot))
        cell.middle = VkSexyCell.Middle(middleSlot)
    }

    fun bind(
        item: ModalItem,
        isUiLocked: Boolean,
    ) {
        beforeSlot.bind(
            TintedIconSlot.TintedIconSlotParams(
                icon = DrawableSources.fromIcon(IconModelFactory.create(item.iconId)),
                tint = ColorSource.fromAttr(ThemeAttrs.iconTint),
            ),
        )

        // The title gets the title text appearance and the primary text color over its full
        // length.
        val title = SpannableStringBuilder(item.title)
        title.setSpan(
            TextAppearanceSpan(cell.context, cell.context.resolveStyleAttr(ThemeAttrs.titleTextAppearance)),
            0,
            title.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        title.setSpan(
            ForegroundColorSpan(cell.context.resolveColorAttr(ThemeAttrs.primaryTextColor)),
            0,
            title.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // Declared as var because a domain item replaces it with a new builder below.
        var subtitle = SpannableStringBuilder(buildSubtitle(item))
        subtitle.setSpan(
            TextAppearanceSpan(cell.context, cell.context.resolveStyleAttr(ThemeAttrs.subtitleTextAppearance)),
            0,
            subtitle.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        subtitle.setSpan(
            ForegroundColorSpan(cell.context.resolveColorAttr(ThemeAttrs.secondaryTextColor)),
            0,
            subtitle.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // The condition matches the one in buildSubtitle, so the separator exists exactly when
        // this runs. Example: description "Chrome" (length 6) gives "Chrome · example.org", and
        // the span runs from 9 to the end, so the domain gets the primary color instead of the
        // secondary one.
        if (item is ModalItem.DomainItem && !item.domain.isNullOrBlank()) {
            subtitle = SpannableStringBuilder(subtitle)
            // Colors the part after the " · " separator.
            subtitle.setSpan(
                ForegroundColorSpan(cell.context.resolveColorAttr(ThemeAttrs.primaryTextColor)),
                item.description.length + 3,
                subtitle.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        middleSlot.bind(
            MiddleSlot.Text.MiddleTextSlot.Params(
                title =
                    MiddleSlot.Text.TextParams(
                        text = TextSource.from(title),
                        isMultiline = false,
                    ),
                subtitle =
                    MiddleSlot.Text.TextParams(
                        text = TextSource.from(subtitle),
                        isMultiline = false,
                    ),
            ),
        )
        // Items without onClick get no after icon. The cell's after is set to null in that case so
        // a recycled holder does not keep the icon from an earlier item.
        val hasAction = item.onClick != null
        cell.after = if (hasAction) VkSexyCell.After(listOf(afterSlot)) else null
        // A locked UI dims the row to 66% opacity and disables it, whatever the item's action.
        cell.alpha = if (isUiLocked) .66f else 1f
        cell.isEnabled = !isUiLocked
        cell.isClickable = hasAction && !isUiLocked
        // The listener is cleared to null when there is no action or the UI is locked, so a
        // recycled view never runs a previous item's click. The ?. reads onClick again at click
        // time.
        cell.setOnClickListener(if (hasAction && !isUiLocked) View.OnClickListener { item.onClick?.invoke() } else null)
    }

    /**
     * Builds the plain subtitle text. The when covers each ModalItem kind handled here and has no
     * else branch.
     */
    private fun buildSubtitle(item: ModalItem): String =
        when (item) {
            is ModalItem.DescriptionItem -> item.description

            is ModalItem.DomainItem -> {
                // A null or blank domain leaves just the description. Otherwise the two are joined
                // with the three-character " · " separator that bind relies on for its span
                // offset.
                item.description.let { subtitle ->
                    item.domain.takeUnless(String?::isNullOrBlank)?.let {
                        "$subtitle · $it"
                    } ?: subtitle
                }
            }

            is ModalItem.ScopeListItem -> {
                // Only the first two scope names are shown, lowercased and comma separated. A
                // third or later name adds the moreItemsSuffix string, and capitalizeFirst is
                // applied to the result. Example: [Email, Phone, Photos] gives "email, phone" plus
                // the suffix before capitalizeFirst.
                val devices = item.scopeNamesList
                buildString {
                    append(
                        devices
                            .take(2)
                            .joinToString(", ") { it.lowercase() },
                    )
                    if (devices.size > 2) {
                        append(cell.context.getString(StringIds.moreItemsSuffix))
                    }
                }.capitalizeFirst()
            }
        }
}
