/*
 * Shows one OTP input cell per digit in a RecyclerView, with the cell count set by setDigitsCount,
 * so no cells appear until that call. Each view holder sends its text changes and delete key
 * presses to the shared inputCallback, tagged with the cell's position. It also installs a
 * selection and insertion action-mode callback that knows the digit count. The cell whose position
 * equals focusPosition requests focus each time it is bound. The cell's accessibility delegate
 * reads emptiness, error text and position through an object that queries live values on each
 * access.
 */
package com.vk.auth.verification.base.ui

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.g0_2
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.doOnTextChange
import com.vk.core.extensions.hasText
import com.vk.core.extensions.updateMargins
import com.vk.core.util.OsUtil
import com.vk.core.util.Screen
import res.DrawableIds
import res.LayoutIds
import res.ViewIds
import clipboard.OtpClipboardManager

/**
 * isAllCellsEmpty and errorTextProvider are lambdas, so every holder reads the current state when
 * asked rather than a copy taken at creation.
 */
internal class VkCheckEditTextAdapter(
    private val inputCallback: CheckEditTextInputCallback,
    private val focusPosition: Int,
    private val otpClipboardManager: OtpClipboardManager,
    private val isAllCellsEmpty: () -> Boolean,
    private val errorTextProvider: () -> String
) : RecyclerView.Adapter<VkCheckEditTextAdapter.VkCheckEditTextViewHolder>() {

    /**
     * Drives both getItemCount and the digitsNum given to each cell's action-mode callback; stays
     * 0 until setDigitsCount runs.
     */
    private var digitCount: Int = 0

    internal class VkCheckEditTextViewHolder(
        parent: ViewGroup,
        private val inputCallback: CheckEditTextInputCallback,
        private val otpClipboardManager: OtpClipboardManager,
        private val isAllCellsEmpty: () -> Boolean,
        private val errorTextProvider: () -> String
    ) : RecyclerView.ViewHolder(
        LayoutInflater
            .from(parent.context)
            .inflate(LayoutIds.otpCell, parent, false)
    ), CheckEditTextCell {

        private val editText: AppCompatEditText = itemView.findViewById(ViewIds.editText)

        /**
         * Exposes the edit text, not the inflated item root, so focus and accessibility callers
         * work on the input itself.
         */
        override val view: View
            get() = editText

        init {
            val context = itemView.context

            val actionMenuController =
                object : CellInfoProvider {
                    override val isAllCellsEmpty: Boolean
                        get() = this@VkCheckEditTextViewHolder.isAllCellsEmpty()
                    override val selectedText: String
                        get() = editText.text.toString()
                    override val errorText: String
                        get() = errorTextProvider()
                    // Reports a 1-based position, so the first cell (position 0) gives 1; an
                    // unbound holder reports -1 + 1 = 0.
                    override val selectionStart: Int
                        get() = bindingAdapterPosition + 1
                    // Null while the holder is not attached to an adapter.
                    override val adapterItemCount: Int?
                        get() = this@VkCheckEditTextViewHolder.bindingAdapter?.itemCount
                }

            g0_2.x0(
                editText,
                CellAccessibilityDelegate(context, actionMenuController)
            )
        }

        /**
         * True only when the text is non-null and hasText reports content.
         */
        override val isFilled: Boolean
            get() = editText.text?.hasText() == true

        override fun setEnabled(isEnabled: Boolean) {
            editText.isEnabled = isEnabled
        }

        /**
         * The text and delete lambdas read layoutPosition when an event fires, but the action-mode
         * callback receives the position captured at bind time.
         */
        fun bind(doSetFocus: Boolean, digitsNum: Int) {
            if (doSetFocus) requestCellFocus()
            editText.doOnTextChange { sequence ->
                inputCallback.onTextInput(sequence.toString(), layoutPosition)
            }
            editText.setOnKeyListener { keyView, keyCode, event ->
                onDeleteKey(keyView, keyCode, event)
            }

            val vkActionModeCallback =
                OtpActionModeCallback(
                    otpClipboardManager,
                    inputCallback,
                    layoutPosition,
                    digitsNum
                )

            editText.customSelectionActionModeCallback = vkActionModeCallback
            // Insertion action-mode callbacks exist only from API 23, so older devices get the
            // selection callback alone.
            if (OsUtil.isAtLeastM()) {
                editText.customInsertionActionModeCallback = vkActionModeCallback
            }
            // Narrow screens get smaller spacing around each cell
            if (Screen.displaySize(editText.context).x > 320) {
                // For example, a width of 1080 takes this 4 dp branch, while 320 or less takes the
                // 3 dp one.
                editText.updateMargins(Screen.dp(4), 0, Screen.dp(4), 0)
            } else {
                editText.updateMargins(Screen.dp(3), 0, Screen.dp(3), 0)
            }
        }

        override fun setHighlighted(show: Boolean) {
            editText.setBackgroundResource(
                if (show) {
                    DrawableIds.cellHighlighted
                } else {
                    DrawableIds.cellDefault
                }
            )
        }

        override fun requestFocus() = editText.requestFocus()

        override fun requestCellFocus() = editText.requestFocus()

        override fun setText(text: String) {
            editText.setText(text)
        }

        /**
         * Reporting only ACTION_DOWN keeps one press from being sent twice. Returning false lets
         * the edit text still handle the key itself.
         */
        private fun onDeleteKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                inputCallback.onDeletePressed(layoutPosition)
            }
            return false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VkCheckEditTextViewHolder {
        return VkCheckEditTextViewHolder(
            parent = parent,
            inputCallback = inputCallback,
            otpClipboardManager = otpClipboardManager,
            isAllCellsEmpty = isAllCellsEmpty,
            errorTextProvider = errorTextProvider
        )
    }

    override fun onBindViewHolder(holder: VkCheckEditTextViewHolder, position: Int) {
        // Only the cell at focusPosition requests focus; a focusPosition outside 0 until
        // digitCount focuses none.
        holder.bind(doSetFocus = focusPosition == position, digitsNum = digitCount)
    }

    override fun getItemCount() = digitCount

    fun setDigitsCount(digitsNum: Int) {
        digitCount = digitsNum
        // Rebinds every cell, so listeners, callbacks and the focus request run again with the new
        // count.
        notifyDataSetChanged()
    }
}
