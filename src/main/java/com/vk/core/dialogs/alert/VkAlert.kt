/*
 * Shows an alert as a bottom sheet that also acts as a DialogInterface; Builder inflates one
 * content layout and fills its title, description and three button slots, then create() shows the
 * sheet. Every button setter goes through setupButton, which records a role and a mode per button
 * view and calls layoutButtons again, so order, orientation and modes always reflect every button
 * configured so far. The builder setters must run before create(), because create() reads the
 * dismiss listener and the cancelable choice at that moment. The object create() returns is not
 * the shown sheet; its dismiss and cancel forward to that sheet.
 */
package com.vk.core.dialogs.alert

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vk.core.dialogs.alert.AlertButton.Style
import com.vk.core.extensions.doOnDestroy
import com.vk.core.extensions.findActivity
import com.vk.core.extensions.getAttrResourceId
import com.vk.core.extensions.isNotNullOrEmpty
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.ui.LayoutIds
import com.vk.core.ui.ViewIds
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.text.VkText
import resids.AttrRes
import app.resids.DimenRes
import app.ui.theme4.DimenTokens
import java.lang.ref.WeakReference

/**
 * Custom implementation of [DialogInterface].
 */
open class VkAlert :
    BottomSheet(),
    DialogInterface {

    /**
     * Cancel has no path of its own and goes through dismiss, so any override of dismiss also
     * covers cancel.
     */
    override fun cancel() {
        dismiss()
    }

    companion object {
        /**
         * Compared against the set of roles of the visible buttons to detect a single accept and
         * cancel pair.
         */
        private val ACCEPT_CANCEL_ROLES = setOf(
            ButtonRole.ACCEPT,
            ButtonRole.CANCEL
        )
        private val TAG = VkAlert::class.java.simpleName
    }

    /**
     * Builder for VkAlert with fluent API.
     */
    class Builder(context: Context) : AlertDialogThemeBuilder<VkAlert> {
        /**
         * Keyed by the three button views; roles and modes are written by setupButton and cleared
         * by setButtons.
         */
        private val buttonRoles = mutableMapOf<VkButton, ButtonRole>()
        private val buttonModes: MutableMap<VkButton, VkButton.Mode> = mutableMapOf()
        /**
         * Filled once in inflateContent, so the vertical layout can be restored after a horizontal
         * pass replaced the params.
         */
        private val originalLayoutParams = mutableMapOf<VkButton, LinearLayout.LayoutParams>()

        /**
         * Only true after setCancelable, and it decides which listener configureOutsideTouch
         * installs.
         */
        private var cancelableSet: Boolean = false
        private var cancelable = true
        private var dismissListener: ((AlertDialogThemeBuilder.DismissReason) -> Unit)? = null

        /**
         * Property initializers and init blocks run in textual order, so this must stay declared
         * above the init block that uses it.
         */
        private val sheetBuilder = object : BottomSheet.BottomSheetBuilder(context) {
            override fun createBottomSheet(): BottomSheet = VkAlert()
        }

        private lateinit var titleView: VkText
        private lateinit var descriptionView: VkText
        private lateinit var buttonsContainer: LinearLayout
        private lateinit var acceptButton: VkButton
        private lateinit var extraButton: VkButton
        private lateinit var cancelButton: VkButton
        /**
         * Set by setButtons and reset by the single-button setters; when true, the cancel-first
         * swap in layoutButtons is skipped.
         */
        private var explicitButtons = false
        /**
         * Stays null until create(), so a withDismiss click before then hides nothing and only
         * runs the button action.
         */
        private var hideAction: (() -> Unit)? = null

        init {
            sheetBuilder.setCustomView(inflateContent(context))
            sheetBuilder.applyAlertStyle()
            sheetBuilder.setHandleVisible(false)
            sheetBuilder.setHeaderVisible(false)
            sheetBuilder.setCancelable(true)
            sheetBuilder.setOnBackPressedListener { handleBackPress() }
        }

        private fun setupButton(
            buttonView: VkButton,
            button: AlertButton,
            role: ButtonRole
        ) {
            with(buttonView) {
                setBackgroundColorful(true)
                setTextColorful(true)
                setText(button.text)
                setSize(VkButton.Size.Large)
                visibility = View.VISIBLE
                // Negative and Neutral share the Secondary mode; only Primary is filled.
                val mode = when (button.style) {
                    Style.Primary -> VkButton.Mode.Primary
                    Style.Negative,
                    Style.Neutral -> VkButton.Mode.Secondary
                }
                buttonModes[buttonView] = mode
                buttonView.setAppearance(VkButton.Appearance.Neutral)
                buttonRoles[buttonView] = role
                setThrottledClickAction { onButtonClicked(button, it) }
            }
            layoutButtons()
        }

        /**
         * The sheet is hidden before the button action runs, so the action sees the alert already
         * closing.
         */
        private fun onButtonClicked(button: AlertButton, view: View) {
            if (button.withDismiss) {
                hideAction?.invoke()
            }
            button.onClick()
        }

        /**
         * setButtons never yields EXTRA: for example Primary plus Neutral gives ACCEPT and ACCEPT,
         * which is not a single group and is laid out vertically.
         */
        private fun roleOf(button: AlertButton) = when (button.style) {
            Style.Primary,
            Style.Neutral -> ButtonRole.ACCEPT
            Style.Negative -> ButtonRole.CANCEL
        }

        /**
         * Example: positive and negative set via the single setters give roles ACCEPT and CANCEL,
         * so the order is cancel, accept, extra; cancel is first visible and becomes Secondary,
         * and both share the row with weight 1.
         */
        private fun layoutButtons() {
            val buttons = listOf(
                acceptButton,
                extraButton,
                cancelButton
            ).filter { it.isVisible }
            // Visible buttons without a recorded role are left out of the role count.
            val roles = buttons.mapNotNull { buttonRoles[it] }

            // Exactly one accept and one cancel button are laid out side by side
            val formsSingleGroup = roles.size == 2 &&
                roles.toSet() == ACCEPT_CANCEL_ROLES
            val ordering = if (formsSingleGroup && !explicitButtons) {
                listOf(
                    cancelButton,
                    acceptButton,
                    extraButton
                )
            } else {
                listOf(
                    acceptButton,
                    extraButton,
                    cancelButton
                )
            }

            reorderButtons(ordering)
            val visibleButtons = ordering.filter(View::isVisible)

            // A visible button here must have a mode recorded by setupButton, otherwise
            // checkNotNull throws.
            buttons.forEach { none ->
                val mode = if (formsSingleGroup && none == visibleButtons.firstOrNull()) {
                    VkButton.Mode.Secondary
                } else {
                    checkNotNull(buttonModes[none])
                }
                none.setMode(mode)
            }

            val root = buttonsContainer
            val orientation = if (formsSingleGroup) {
                LinearLayout.HORIZONTAL
            } else {
                LinearLayout.VERTICAL
            }
            // One accept and one cancel sit in a row; any other mix, including three buttons, is
            // stacked.
            root.orientation = orientation
            if (formsSingleGroup) {
                // Zero width with weight 1 splits the row equally between the two buttons.
                visibleButtons.forEachIndexed { index, button ->
                    button.layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                    ).apply {
                        topMargin = button.resources.getDimensionPixelSize(DimenRes.alert_button_margin_top)
                        // Only the second button gets a start margin, which becomes the gap
                        // between the pair.
                        if (index > 0) marginStart = DimenTokens.dimen8k.toInt()
                    }
                }
            } else {
                buttons.forEach { button ->
                    val params: ViewGroup.MarginLayoutParams = checkNotNull(originalLayoutParams[button])
                    // A fresh copy is assigned, so later edits to a button's params never change
                    // the stored original.
                    button.layoutParams = LinearLayout.LayoutParams(params)
                }
            }
        }

        /**
         * Returns false only when cancelable and no dismiss listener is set; otherwise it returns
         * true, after reporting BACK_PRESS when cancelable.
         */
        private fun handleBackPress(): Boolean {
            if (cancelable) {
                dismissListener?.invoke(AlertDialogThemeBuilder.DismissReason.BACK_PRESS)
                if (dismissListener == null) return false
            }
            return true
        }

        private fun inflateContent(context: Context): View {
            // Inflated without a parent; the buttons still get params from the root LinearLayout,
            // which are copied below.
            val root = LayoutInflater.from(context).inflate(
                LayoutIds.vk_alert_content,
                null,
                false
            ) as LinearLayout
            titleView = root.findViewById(ViewIds.title)
            descriptionView = root.findViewById(ViewIds.description)
            buttonsContainer = root.findViewById(ViewIds.buttons_container)
            acceptButton = root.findViewById(ViewIds.button_accept)
            extraButton = root.findViewById(ViewIds.button_extra)
            cancelButton = root.findViewById(ViewIds.button_cancel)
            listOf(
                acceptButton,
                extraButton,
                cancelButton
            ).forEach { button ->
                val params = button.layoutParams as ViewGroup.MarginLayoutParams
                originalLayoutParams[button] = LinearLayout.LayoutParams(params)
            }
            applyTextStyles(context)
            return root
        }

        /**
         * Only views not already at their index are moved; for example, the order cancel, accept,
         * extra over the layout order accept, extra, cancel moves cancel to 0, leaving accept at 1
         * and extra at 2.
         */
        private fun reorderButtons(buttons: List<VkButton>) {
            buttons.forEachIndexed { position, button ->
                val root = buttonsContainer
                if (root.indexOfChild(button) != position) {
                    root.removeView(button)
                    root.addView(button, position)
                }
            }
        }

        override fun setTitle(title: CharSequence): Builder {
            titleView.text = title
            return this
        }

        override fun setTitle(titleRes: Int): AlertDialogThemeBuilder<VkAlert> {
            titleView.setText(titleRes)
            return this
        }

        override fun setDescription(description: CharSequence): Builder {
            descriptionView.text = description
            // Empty text hides the description so it takes no space.
            descriptionView.visibility = if (description.isNotNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            return this
        }

        override fun setDescriptionRes(descriptionRes: Int): AlertDialogThemeBuilder<VkAlert> {
            descriptionView.setText(descriptionRes)
            // Always made visible, even if the resource text is empty.
            descriptionView.visibility = View.VISIBLE
            return this
        }

        override fun setPositiveButton(button: AlertButton): Builder {
            explicitButtons = false
            setupButton(acceptButton, button, ButtonRole.ACCEPT)
            return this
        }

        override fun setNegativeButton(button: AlertButton): Builder {
            explicitButtons = false
            setupButton(cancelButton, button, ButtonRole.CANCEL)
            return this
        }

        override fun setNeutralButton(button: AlertButton): Builder {
            explicitButtons = false
            setupButton(extraButton, button, ButtonRole.EXTRA)
            return this
        }

        /**
         * Slots depend on count: one goes to accept, two to accept and cancel, three to all three;
         * more than three fails the require below.
         */
        fun setButtons(vararg buttons: AlertButton): Builder {
            explicitButtons = true
            require(buttons.size <= 3) { "VkAlert supports up to three action buttons" }
            val targets = when (buttons.size) {
                0 -> emptyList()
                1 -> listOf<VkButton>(acceptButton)
                2 -> listOf(
                    acceptButton,
                    cancelButton
                )
                else -> listOf(
                    acceptButton,
                    extraButton,
                    cancelButton
                )
            }
            // Clearing first drops stale roles and modes from earlier calls, since every slot is
            // hidden and only the targets are set up again.
            buttonRoles.clear()
            buttonModes.clear()
            listOf(
                acceptButton,
                extraButton,
                cancelButton
            ).forEach {
                it.visibility = View.GONE
            }
            // Roles come from each button's style, not from its slot.
            buttons.forEachIndexed { index, alertButton ->
                setupButton(targets[index], alertButton, roleOf(alertButton))
            }
            return this
        }

        override fun setOnDismissListener(action: (AlertDialogThemeBuilder.DismissReason) -> Unit): Builder {
            this.dismissListener = action
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelableSet = true
            this.cancelable = cancelable
            // Back press, outside touch and the sheet's own cancel flag all follow this value.
            sheetBuilder.setCancelable(cancelable).setCanceledOnTouchOutside(cancelable)
            return this
        }

        private fun applyTextStyles(context: Context) {
            TextViewCompat.setTextAppearance(titleView, context.getAttrResourceId(AttrRes.alert_title_text_appearance))
            TextViewCompat.setTextAppearance(descriptionView, context.getAttrResourceId(AttrRes.alert_description_text_appearance))
        }

        /**
         * Nothing is installed without a listener; with setCancelable called it hooks the cancel
         * event, otherwise the outside click, and both report TOUCH_OUTSIDE.
         */
        private fun configureOutsideTouch() {
            val listener = dismissListener ?: return
            if (cancelableSet) sheetBuilder.setOnCancelListener { listener(AlertDialogThemeBuilder.DismissReason.TOUCH_OUTSIDE) } else {
                sheetBuilder.setOnOutsideClickListener { listener(AlertDialogThemeBuilder.DismissReason.TOUCH_OUTSIDE) }
            }
        }

        /**
         * Returns null without showing anything when the context has no FragmentActivity or the
         * activity is finishing or destroyed.
         */
        override fun create(): VkAlert? {
            val activity = sheetBuilder.context.findActivity() as? FragmentActivity
            if (activity == null || activity.isDestroyed || activity.isFinishing) return null
            // Must run before sheetBuilder.create() so the listeners are part of the built sheet.
            configureOutsideTouch()
            val sheet = sheetBuilder.create()
            hideAction = { sheet.setState(BottomSheetBehavior.STATE_HIDDEN) }
            val dialog = object : VkAlert() {
                override fun dismiss() {
                    // After state is saved a normal dismiss would fail with IllegalStateException,
                    // so the state-loss variant is used.
                    if (activity.supportFragmentManager.isStateSaved) {
                        sheet.dismissAllowingStateLoss()
                        return
                    }
                    sheet.dismiss()
                }

                override fun cancel() {
                    dismiss()
                }
            }
            // The destroy callback holds the sheet only weakly and dismisses it if it still
            // exists.
            val weak = WeakReference(sheet)
            activity.doOnDestroy {
                weak.get()?.dismissAllowingStateLoss()
            }
            sheet.show(activity.supportFragmentManager, TAG)
            return dialog
        }
    }
}
