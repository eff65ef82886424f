/*
 * Shows one OTP input cell per digit in a RecyclerView. setDigitsCount sets the item count and
 * rebinds every cell. Each holder reports typed text and backspace to OtpInputCallback with its
 * position, installs an action-mode callback built from the clipboard reader, and sizes itself
 * from CellConfig. A cell comes either from a layout holding an edit text with id otpCellInput, or
 * from a VkInputSelect wrapped in InputContainer, and holders branch on which one they got when
 * showing errors and enabling. focusPosition is fixed at construction, so the cell at that
 * position requests focus on every bind.
 */
package com.vk.auth.verification.base.ui

import android.text.Editable
import android.text.InputType
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.clipboard.ClipboardReader
import com.vk.auth.internal.AuthConfigHolder
import com.vk.core.extensions.CharSequenceExtensions
import com.vk.core.extensions.EditTextExtensions
import com.vk.core.extensions.ViewExtensions
import com.vk.core.util.AndroidVersion
import com.vk.core.util.ScreenUtils
import com.vk.core.view.components.formitem.VkInputSelect
import app.util.AuthLogger
import g8.ViewIds
import app.resids.SakThemeRes
import ui.theme.Releasable
import kotlin.math.min

class OtpAdapter(
    private val inputCallback: OtpInputCallback,
    private val focusPosition: Int,
    private val otpClipboardManager: ClipboardReader,
    private val isAllCellsEmpty: () -> Boolean,
    private val errorTextProvider: () -> String,
    private val cellConfig: CellConfig,
) : RecyclerView.Adapter<OtpAdapter.CellViewHolder>() {

    /**
     * Starts at 0, so no cells are shown until setDigitsCount is called.
     */
    private var digitsCount: Int = 0

    private companion object {
        fun createItemView(parent: ViewGroup, cellConfig: CellConfig): View {
            return LayoutInflater.from(parent.context).inflate(
                cellConfig.layoutRes,
                parent,
                false
            ).let {
                // A VkInputSelect root is wrapped so the container becomes the item view; any
                // other root is used as inflated.
                if (it is VkInputSelect) InputContainer(it) else it
            }
        }
    }

    override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
        val isFocused = focusPosition == position
        holder.bind(isFocused, digitsCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder {
        return CellViewHolder(
            parent = parent,
            inputCallback = inputCallback,
            otpClipboardManager = otpClipboardManager,
            isAllCellsEmpty = isAllCellsEmpty,
            errorTextProvider = errorTextProvider,
            cellConfig = cellConfig
        )
    }

    fun setDigitsCount(digitsNum: Int) {
        this.digitsCount = digitsNum
        // Full refresh because a new count changes every cell's width and the digitsNum each
        // holder passes to its action-mode callback.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return digitsCount
    }

    /**
     * A null gap selects padding-only sizing in bind; a non-null gap makes bind compute a fixed
     * width and height for each cell.
     */
    data class CellConfig(
        @LayoutRes val layoutRes: Int,
        @DrawableRes val backgroundRes: Int,
        @DrawableRes val errorBackgroundRes: Int,
        @Px val preferredWidth: Int,
        @Px val height: Int,
        @Px val gap: Int?,
        @Px val horizontalScreenPadding: Int
    )

    /**
     * Takes over the input's layout params and turns off focus and accessibility on the wrapper
     * and the input, leaving the inner edit text as the part that is focused and described.
     */
    private class InputContainer(val input: VkInputSelect) : FrameLayout(input.context), Releasable {
        init {
            layoutParams = input.layoutParams
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

            input.isFocusableInTouchMode = false
            input.isFocusable = false
            input.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

            // Gives the inner edit text the same id that the plain layout uses.
            input.editText.id = ViewIds.otpCellInput
            input.editText.gravity = Gravity.CENTER
            input.editText.inputType = InputType.TYPE_CLASS_NUMBER
            ViewCompat.setLayoutDirection(input.editText, 2)

            // Initial styling
            release()
        }

        /**
         * Resets padding and text appearance. It runs once from init and again whenever the
         * container is released.
         */
        override fun release() {
            input.setPadding(0, 0, 0, 0)
            TextViewCompat.setTextAppearance(input.editText, SakThemeRes.otpCellStyle)
        }
    }

    class CellViewHolder(
        parent: ViewGroup,
        private val inputCallback: OtpInputCallback,
        private val otpClipboardManager: ClipboardReader,
        private val isAllCellsEmpty: () -> Boolean,
        private val errorTextProvider: () -> String,
        private val cellConfig: CellConfig
    ) : RecyclerView.ViewHolder(OtpAdapter.createItemView(parent, cellConfig)), CellView {

        /**
         * Non-null only when the item view is an InputContainer; otherwise the edit text is found
         * by id.
         */
        private val inputSelect: VkInputSelect? = (itemView as? InputContainer)?.input
        private val editText: AppCompatEditText = inputSelect?.editText ?: itemView.findViewById(ViewIds.otpCellInput)

        init {
            // Registered once per holder rather than per bind, so rebinding does not stack
            // listeners.
            EditTextExtensions.addTextListener(editText, this::handleTextChanged)

            val cellInfoProvider = object : CellInfoProvider {
                override fun areAllCellsEmpty(): Boolean = isAllCellsEmpty()
                override fun currentText(): String = editText.text.toString()
                // bindingAdapterPosition is -1 while the holder is unbound, which gives 0 here;
                // the delegate clamps that to the first ordinal.
                override fun cellNumber(): Int = bindingAdapterPosition + 1

                override fun cellCount(): Int? = bindingAdapter?.itemCount
                override fun errorText(): String = errorTextProvider()
            }

            val cellAccessibilityDelegate = CellAccessibilityDelegate(itemView.context, cellInfoProvider)
            ViewCompat.setAccessibilityDelegate(editText, cellAccessibilityDelegate)
        }

        private fun handleTextChanged(value: CharSequence) {
            // When enabled, the input is delivered on the next message loop pass
            if (AuthConfigHolder.isCustomLoginEnabled) {
                // Posting defers delivery. Any Throwable from the callback is then logged in
                // dispatchText instead of propagating, whereas the direct branch below lets it
                // propagate.
                editText.post {
                    dispatchText(value)
                }
            } else {
                inputCallback.onInput(
                    value = value.toString(),
                    position = layoutPosition,
                    isPasteAction = false,
                )
            }
        }

        private fun handleKeyEvent(view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only key-down of delete is reported. Returning false leaves the key unconsumed, so
            // the edit text still handles it itself.
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    inputCallback.onBackspace(layoutPosition)
                }
            }
            return false
        }

        private fun dispatchText(value: CharSequence?) {
            try {
                inputCallback.onInput(
                    value = value.toString(),
                    position = layoutPosition,
                    isPasteAction = false,
                )
            } catch (t: Throwable) {
                AuthLogger.logError(t)
            }
        }

        override fun hasText(): Boolean {
            val text: Editable? = editText.text
            // Null-checked first, since an edit text's Editable can be null.
            return text != null && CharSequenceExtensions.isNotNullOrEmpty(text)
        }

        override fun showError(show: Boolean) {
            val ci = inputSelect
            // A wrapped input shows the error through its own state; a plain cell swaps between
            // the two configured backgrounds instead.
            if (ci != null) {
                ci.setError(show)
            } else {
                editText.setBackgroundResource(if (show) cellConfig.errorBackgroundRes else cellConfig.backgroundRes)
            }
        }

        override fun selectionStart(): Int {
            return editText.selectionStart
        }

        override fun focus(): Boolean {
            return editText.requestFocus()
        }

        override fun getView(): View {
            return editText
        }

        override fun setText(text: String) {
            editText.setText(text)
        }

        override fun requestFocus(): Boolean {
            return editText.requestFocus()
        }

        override fun setEnabled(isEnabled: Boolean) {
            // Enables or disables the wrapper when there is one, otherwise the edit text.
            val view = inputSelect ?: editText
            view.isEnabled = isEnabled
        }

        fun bind(doSetFocus: Boolean, digitsNum: Int) {
            if (doSetFocus) {
                requestFocus()
            }

            // Replaced on each bind so the listeners capture the current layoutPosition and
            // digitsNum.
            editText.setOnKeyListener { view: View, keyCode: Int, event: KeyEvent ->
                handleKeyEvent(view, keyCode, event)
            }

            val otpActionModeCallback = OtpActionModeCallback(
                otpClipboardManager = otpClipboardManager,
                inputCallback = inputCallback,
                editPosition = layoutPosition,
                digitsNum = digitsNum,
            )

            editText.customSelectionActionModeCallback = otpActionModeCallback
            // The insertion action-mode callback exists only from API 23, so older versions get
            // only the selection callback.
            if (AndroidVersion.isAtLeastM()) {
                editText.customInsertionActionModeCallback = otpActionModeCallback
            }

            val gap = cellConfig.gap
            if (gap == null) {
                // Without a gap, cells keep their layout size and get 4 dp of side padding, or 3
                // dp when the screen's x size is 320 or less.
                if (ScreenUtils.getScreenSize(editText.context).x > 320) {
                    ViewExtensions.setPadding(editText, ScreenUtils.dp(4), 0, ScreenUtils.dp(4), 0)
                } else {
                    ViewExtensions.setPadding(editText, ScreenUtils.dp(3), 0, ScreenUtils.dp(3), 0)
                }
            } else {
                val screenPadding = cellConfig.horizontalScreenPadding
                val maxWidth = ScreenUtils.getScreenWidth(editText.context) - 2 * screenPadding
                // Integer math: a 1080 width with 48 screen padding gives maxWidth 984; with 6
                // digits and a gap of 24, the width is (984 − 120) / 6 = 144, and a preferredWidth
                // of 160 yields 144.
                val width =
                    min(cellConfig.preferredWidth, (maxWidth - (digitsNum - 1) * gap) / digitsNum)
                val lp = itemView.layoutParams
                lp.width = width
                lp.height = cellConfig.height
                itemView.layoutParams = lp
                // Leading padding goes on every cell except the first, so gaps fall only between
                // cells.
                ViewExtensions.setPadding(itemView, if (layoutPosition == 0) 0 else gap, 0, 0, 0)
            }
        }
    }

}
