/*
 * Shows the icon choices in a RecyclerView with one view type per combination of selected and
 * available. updateIcons replaces the whole list and rebinds every row. Each view holder fills the
 * shared row layout with the icon's title and drawable; the blocked holders also grey the title
 * and put an extra drawable before it. Every row, blocked or not, forwards taps to the listener
 * set by setBindClickListener, which is dropped when the adapter is detached.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat

import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.setDebouncedClickListener

class IconSectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes; getItemViewType picks one per row and onCreateViewHolder maps each back to
     * its holder class.
     */
    companion object {
        private const val ICON = 0
        private const val BLOCKED_ICON = 1
        private const val SELECTED_ICON = 2
        private const val SELECTED_BLOCKED_ICON = 4
    }

    /**
     * Read by the click lambdas only when a tap happens, so clearing it here silences rows that
     * are already bound.
     */
    private var bindOnClickIconListener: BindOnClickIconListener? = null
    private val items: MutableList<IconItem> = mutableListOf()
    var isLoading = true

    override fun getItemCount() = items.size
    /**
     * For example an item with isSelected true and isAvailable false gets SELECTED_BLOCKED_ICON
     * (4). Because each state has its own type, a recycled holder is only rebound with items in
     * the same state, so styling such as the grey title never has to be reset.
     */
    override fun getItemViewType(position: Int): Int {
        val section = items[position]

        return when {
            section.isSelected.not() && section.isAvailable -> ICON
            section.isSelected && section.isAvailable -> SELECTED_ICON
            section.isSelected.not() && section.isAvailable.not() -> BLOCKED_ICON
            section.isSelected && section.isAvailable.not() -> SELECTED_BLOCKED_ICON
            else -> ICON
        }
    }

    /**
     * Picks the holder's bind by its runtime class; the four classes are unrelated, so each needs
     * its own branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IconViewHolder) {
            holder.bind(items[position])
        } else if (holder is SelectedIconViewHolder) {
            holder.bind(items[position])
        } else if (holder is BlockedIconViewHolder) {
            holder.bind(items[position])
        } else if (holder is SelectedBlockIconViewHolder) {
            holder.bind(items[position])
        }
    }

    /**
     * All four types inflate the same layout; they differ only in what their bind sets.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            ICON -> IconViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_section_icon, parent, false))
            BLOCKED_ICON -> BlockedIconViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_section_icon, parent, false))
            SELECTED_ICON -> SelectedIconViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_section_icon, parent, false))
            SELECTED_BLOCKED_ICON -> SelectedBlockIconViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_section_icon, parent, false))
            else -> IconViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_section_icon, parent, false))
        }
    }

    fun setBindClickListener(newBindOnClickIconListener: BindOnClickIconListener) {
        this.bindOnClickIconListener = newBindOnClickIconListener
    }

    /**
     * Dropping the listener here keeps rows that still exist from calling back into a screen that
     * no longer shows this adapter.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.bindOnClickIconListener = null
    }

    /**
     * Holder for an available, unselected icon.
     */
    inner class IconViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val image = view.findViewById<ImageView>(R.id.imageIcon)
        private val subTitle = view.findViewById<TextView>(R.id.titleSelect)

        @SuppressLint("ResourceType")
        fun bind(item: IconItem) {
            subTitle.setText(item.icon.resTitle)
            val getImage = ContextCompat.getDrawable(image.context, item.icon.resIcon)
            image.setImageDrawable(getImage)
            // Sets the image background to fully transparent (color int 0); the selected holders
            // skip this and keep the layout's background.
            image.setBackgroundColor(0)
            // The listener is replaced on every bind so a tap always reports the item currently
            // shown in this row.
            view.setDebouncedClickListener {
                bindOnClickIconListener?.onClick(item)
            }
        }
    }

    /**
     * Holder for the selected, available icon; it sets only title, image and click.
     */
    inner class SelectedIconViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val image = view.findViewById<ImageView>(R.id.imageIcon)
        private val subTitle = view.findViewById<TextView>(R.id.titleSelect)

        @SuppressLint("ResourceType")
        fun bind(item: IconItem) {
            subTitle.setText(item.icon.resTitle)
            val getImage = ContextCompat.getDrawable(image.context, item.icon.resIcon)
            image.setImageDrawable(getImage)
            view.setDebouncedClickListener {
                bindOnClickIconListener?.onClick(item)
            }
        }
    }

    /**
     * Holder for an unavailable, unselected icon; it still forwards taps so the listener can react
     * to blocked choices.
     */
    inner class BlockedIconViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val image = view.findViewById<ImageView>(R.id.imageIcon)
        private val subTitle = view.findViewById<TextView>(R.id.titleSelect)

        @SuppressLint("ResourceType")
        fun bind(item: IconItem) {
            subTitle.setText(item.icon.resTitle)
            val getImage = ContextCompat.getDrawable(image.context, item.icon.resIcon)
            image.setImageDrawable(getImage)
            image.setBackgroundColor(0)
            subTitle.setCompoundDrawables(
                ContextDrawableCompat.getDrawable(
                    view.context,
                    R.drawable.ic_twins_20
                ), null, null, null
            )
            // Grey title marks the icon as unavailable.
            subTitle.setTextColor(ContextCompat.getColor(view.context, R.color.grey255))
            // Adds the same drawable inline before the title text; a null drawable skips this
            // step.
            ContextDrawableCompat.getDrawable(
                view.context,
                R.drawable.ic_twins_20
            )?.let { subTitle.setDrawableStart(it) }
            view.setDebouncedClickListener {
                bindOnClickIconListener?.onClick(item)
            }
        }
    }

    /**
     * Holder for an icon that is both selected and unavailable; it styles the title like
     * BlockedIconViewHolder but leaves the image background as the layout sets it.
     */
    inner class SelectedBlockIconViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val image = view.findViewById<ImageView>(R.id.imageIcon)
        private val subTitle = view.findViewById<TextView>(R.id.titleSelect)

        @SuppressLint("ResourceType")
        fun bind(item: IconItem) {
            subTitle.setText(item.icon.resTitle)
            val getImage = ContextCompat.getDrawable(image.context, item.icon.resIcon)
            image.setImageDrawable(getImage)

            subTitle.setCompoundDrawables(
                ContextDrawableCompat.getDrawable(
                    view.context,
                    R.drawable.ic_twins_20
                ), null, null, null
            )
            subTitle.setTextColor(ContextCompat.getColor(view.context, R.color.grey255))
            ContextDrawableCompat.getDrawable(
                view.context,
                R.drawable.ic_twins_20
            )?.let { subTitle.setDrawableStart(it) }
            view.setDebouncedClickListener {
                bindOnClickIconListener?.onClick(item)
            }
        }
    }

    /**
     * Prepends two spaces and covers the first one with the drawable as an ImageSpan, leaving one
     * space as the gap. For example "Donut" becomes "  Donut" with the span on index 0 to 1. It
     * builds on the current text, so bind sets the plain title first to avoid stacking icons on
     * reused rows.
     */
    fun TextView.setDrawableStart(drawable: Drawable) {
        val textWithSpace = "  $text"
        // Bounds must be set before the span draws; intrinsic size keeps the drawable's own
        // dimensions.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        val spannableString = SpannableString(textWithSpace)
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = spannableString
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter; the IconItem objects themselves stay shared.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateIcons(newList: List<IconItem>, isLoading: Boolean) {
        items.clear()
        items.addAll(newList)
        this.isLoading = isLoading
        // Rebinds every row, since any item's selection or availability may have changed.
        notifyDataSetChanged()
    }

    /**
     * Receives the whole IconItem, including isAvailable, so the caller decides what a tap on a
     * blocked icon does.
     */
    interface BindOnClickIconListener {
        fun onClick(icon: IconItem)
    }
}
