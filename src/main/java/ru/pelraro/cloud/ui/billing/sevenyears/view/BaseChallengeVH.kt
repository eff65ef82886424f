/*
 * Binds a challenge list item to its header, done button, expandable container and title text,
 * with subclasses supplying the title and extra views. bind casts the model to ChallengeItemModel
 * and returns early for an equal model. Otherwise it sets the container's expanded state and the
 * done icon, and wires clicks to viewCallbacks. It then rebuilds the title and calls updateExtras,
 * and for an unfinished item with an action it appends a clickable arrow. Views are looked up
 * lazily through itemView on first use.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ViewIds
import ru.pelraro.cloud.ui.billing.sevenyears.ChallengeAction
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.BaseItemModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ChallengeItemModel

/**
 * Inflates layoutId against parent without attaching it, since the recycler attaches item views
 * itself.
 */
abstract class BaseChallengeVH(@LayoutRes layoutId: Int, parent: ViewGroup, inflater: LayoutInflater) : SevenYearsRecycler.BaseViewHolder(inflater.inflate(layoutId, parent, false)) {
    private val header by lazy { itemView.findViewById<LinearLayout>(ViewIds.challengeHeader) }
    protected val icon by lazy { itemView.findViewById<ImageView>(ViewIds.challengeIcon) }
    private val doneButton by lazy { itemView.findViewById<ImageButton>(ViewIds.challengeDone) }
    protected val headerText by lazy { itemView.findViewById<TextView>(ViewIds.challengeHeaderText) }
    protected val container by lazy { itemView.findViewById<ChallengeContainerView>(ViewIds.challengeContainer) }
    /**
     * Open so a subclass can point the title at a different TextView.
     */
    protected open val text by lazy { itemView.findViewById<TextView>(ViewIds.challengeText) }
    /**
     * Last model passed to bind, compared by equality on the next bind.
     */
    private var boundModel: BaseItemModel? = null

    override fun bind(model: BaseItemModel) {
        val item = model as ChallengeItemModel
        // An equal model returns here before listeners, icons or text are set again, so the views
        // keep their current state, including any expand or collapse animation still running.
        if (model == boundModel) {
            return
        }
        boundModel = model
        container.setExpanded(item.isExpanded, item.name)
        // The done icon needs both flags, so a done but locked item still shows the not-done icon.
        doneButton.setImageResource(
            if (item.isDone && item.isUnlocked) {
                R.drawable.ic_seven_years_done
            } else {
                R.drawable.ic_seven_years_not_done
            }
        )
        // An unlocked, unfinished item with an action runs the action, and a locked item calls
        // onLockedChallengeClick. Done items and unlocked items without an action do nothing.
        doneButton.setOnClickListener {
            val action = item.action
            if (!item.isDone && action != null && item.isUnlocked) {
                action(viewCallbacks)
            } else if (!item.isUnlocked) {
                viewCallbacks.onLockedChallengeClick()
            }
        }
        // Expansion state is read from the container at click time, and the callbacks run only
        // after its animation ends.
        header.setOnClickListener {
            if (container.isCollapsed()) {
                container.expand {
                    viewCallbacks.onChallengeExpanded(item)
                }
            } else {
                container.collapse {
                    viewCallbacks.onChallengeCollapsed(item)
                }
            }
        }
        // Text is reset to the plain title before extras are updated.
        text.text = getTitle(item)
        // Cleared so a holder reused from a linked item does not keep link handling on plain text.
        text.movementMethod = null
        updateExtras(item)
        // When the item is done or has no action, text keeps the plain title or what the extras
        // wrote.
        if (!item.isDone) { // show link
            item.action?.let { action ->
                val arrow = ImageSpan(itemView.context, R.drawable.ic_seven_years_text_arrow, DynamicDrawableSpan.ALIGN_BASELINE)
                val link = ActionSpan(action, this, model)
                // Two non-breaking spaces follow the title. The arrow image replaces the last one,
                // and the first keeps the arrow on the same line as the final word. For a
                // 6-character title the string has 8 characters and the arrow covers index 7 to 8.
                val resultString = getTitle(item) + "\u00A0\u00A0"
                val resultSpannable = SpannableString(resultString)
                resultSpannable.setSpan(arrow, resultSpannable.length - 1, resultSpannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                // The click span covers exactly the arrow's range, so only the arrow is tappable,
                // not the title.
                resultSpannable.setSpan(link, resultSpannable.getSpanStart(arrow), resultSpannable.getSpanEnd(arrow), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                text.text = resultSpannable
                // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
                text.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Click handler for the arrow that reads the lock state from the captured model at click time.
     * It does not check isDone because it is attached only to unfinished items.
     */
    private class ActionSpan(private val action: (ChallengeAction) -> Unit,
                             private val owner: BaseChallengeVH,
                             private val model: BaseItemModel) : ClickableSpan() {
        override fun onClick(widget: View) {
            if ((model as ChallengeItemModel).isUnlocked) {
                action(owner.viewCallbacks)
            } else {
                owner.viewCallbacks.onLockedChallengeClick()
            }
        }
    }

    /**
     * Called after the plain title is set and before the link is built. When the link is added,
     * text is replaced with the title plus arrow.
     */
    abstract fun updateExtras(model: ChallengeItemModel)
    /**
     * Called twice per bind, once for the plain text and once for the linked text.
     */
    abstract fun getTitle(model: ChallengeItemModel): String
}
