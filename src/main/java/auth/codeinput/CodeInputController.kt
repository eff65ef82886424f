/*
 * Drives a code-entry screen with two inputs: a single text field, optionally wrapped in an
 * extended container, and a cell-based check field. configure sets newMode, and after that the
 * clear, set, focus, keyboard and error calls act on the cell field when it is true and on the
 * single field otherwise. Text watchers and input events are attached to both fields at once, so
 * switching mode keeps listeners working. Several focus and clear steps are posted with a 150 ms
 * delay.
 */
package auth.codeinput

import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.vk.auth.ui.VkAuthErrorStatedEditText
import com.vk.auth.ui.VkAuthExtendedEditText
import com.vk.auth.utils.g_2
import com.vk.auth.verification.base.ui.VkCheckEditText
import com.vk.core.extensions.K
import com.vk.core.extensions.g
import com.vk.core.extensions.o
import com.vk.core.util.b
import com.vk.rx.d_2
import io.reactivex.rxjava3.core.Observable
import resources.R

class CodeInputController private constructor(
    private val oldCodeEditText: EditText,
    private val errorView: TextView,
    private val newCodeEditText: VkCheckEditText,
    private val oldCodeEditTextContainer: VkAuthExtendedEditText?
) {

    /**
     * False until configure runs, so before that every mode-dependent call targets the single
     * field.
     */
    private var newMode = false

    constructor(
        oldCodeEditText: VkAuthErrorStatedEditText,
        oldErrorView: TextView,
        newCodeEditText: VkCheckEditText,
        oldCodeEditTextContainer: VkAuthExtendedEditText? = null
    ) : this(oldCodeEditText as EditText, oldErrorView, newCodeEditText, oldCodeEditTextContainer) // cast selects the private constructor

    constructor(
        oldCodeEditTextContainer: VkAuthExtendedEditText,
        oldErrorView: TextView,
        newCodeEditText: VkCheckEditText
    ) : this(oldCodeEditTextContainer.editText, oldErrorView, newCodeEditText, oldCodeEditTextContainer)

    /**
     * Registered on both fields so a watcher keeps firing after configure switches mode; pass the
     * same instance to removeTextWatcher to detach it from both.
     */
    fun addTextWatcher(textWatcher: TextWatcher) {
        oldCodeEditText.addTextChangedListener(textWatcher)
        newCodeEditText.e(textWatcher)
    }

    fun clearCode() {
        if (newMode) newCodeEditText.postDelayed(::clearNewCode, 150)
        else setCode("")
    }

    private fun clearNewCode() {
        newCodeEditText.setText("")
        newCodeEditText.setSelection(0)
    }

    private fun focusSelectedCell() {
        g_2.l(newCodeEditText.getSelectedCellView())
    }

    fun isNewMode() = newMode

    /**
     * Prefers the container's error state; the cast to VkAuthErrorStatedEditText is reached only
     * through the first constructor with no container, where the field has that type.
     */
    fun resetErrorState() {
        oldCodeEditTextContainer?.setErrorState(false)
                ?: (oldCodeEditText as VkAuthErrorStatedEditText).setErrorState(false)
        errorView.o()
    }

    fun showKeyboard() {
        if (newMode) g_2.e(newCodeEditText.context)
        else g_2.e(oldCodeEditText.context)
    }

    fun removeTextWatcher(textWatcher: TextWatcher) {
        oldCodeEditText.removeTextChangedListener(textWatcher)
        newCodeEditText.m(textWatcher)
    }

    fun setCode(code: String) {
        if (newMode) {
            newCodeEditText.setText(code)
            newCodeEditText.setSelection(code.length)
        } else {
            oldCodeEditText.setText(code)
            // Selection uses the stored text length rather than code.length because the
            // LengthFilter from setCodeLength can shorten the text: with length 6 and code
            // "12345678" the field holds "123456" and the cursor lands at 6.
            oldCodeEditText.setSelection(oldCodeEditText.text?.length ?: 0)
        }
    }

    fun setInputEnabled(isEnabled: Boolean) {
        oldCodeEditTextContainer?.setInputEnabled(isEnabled)
                ?: oldCodeEditText.setEnabled(isEnabled)
        newCodeEditText.setIsEnabled(isEnabled)
    }

    fun applyLayoutParams() {
        oldCodeEditTextContainer?.let {
            // The cast requires the container's params to be MarginLayoutParams; relative and
            // absolute margins on both sides all get the same b(16) value.
            it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = b(16)
                leftMargin = b(16)

                marginEnd = b(16)
                rightMargin = b(16)
            }
        }

        oldCodeEditText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    /**
     * In cell mode the delay is already inside focusEditText; in single-field mode the 150 ms post
     * is made here, after the error state is set.
     */
    fun showError() {
        if (newMode) {
            newCodeEditText.n(newCodeEditText.context.getString(R.string.vk_auth_incorrect_code))
            focusEditText()
        } else {
            errorView.K()
            oldCodeEditTextContainer?.setErrorState(true)
                    ?: (oldCodeEditText as VkAuthErrorStatedEditText).setErrorState(true)
            oldCodeEditText.postDelayed(::focusEditText, 150L)
        }
    }

    fun showErrorText(errorText: String) {
        newCodeEditText.n(errorText)
    }

    fun focusEditText() {
        if (newMode) newCodeEditText.postDelayed(::focusSelectedCell, 150L)
        else g_2.l(oldCodeEditText)
    }

    fun getInputEvents(): Observable<d_2> {
        return Observable.merge(oldCodeEditText.g(), newCodeEditText.o())
    }

    fun setCodeLength(codeLength: Int) {
        // Replaces the whole filters array, so filters set earlier on the single field are
        // dropped; the cell field's length comes from configure instead.
        oldCodeEditText.filters = arrayOf(InputFilter.LengthFilter(codeLength))
    }

    /**
     * Mode is stored first so the calls below and later ones see it; input is re-enabled in both
     * modes, and digitsCount is used only for cells.
     */
    fun configure(isNew: Boolean, digitsCount: Int) {
        newMode = isNew

        resetErrorState()
        updateVisibility(isNew, true)
        if (isNew) newCodeEditText.setDigitsNumber(digitsCount)
        setInputEnabled(true)
    }

    /**
     * Any call with isVisible false takes the last branch and applies o() to both inputs and the
     * error view whatever isCells is; the single-field branch leaves the error view untouched.
     */
    fun updateVisibility(isCells: Boolean, isVisible: Boolean) {
        if (isCells && isVisible) {
            (oldCodeEditTextContainer ?: oldCodeEditText).o()
            errorView.o()
            newCodeEditText.K()
        } else if (!isCells && isVisible) {
            // typed as View so the view extension is used, not the member o()
            (newCodeEditText as View).o()
            newCodeEditText.l()
            (oldCodeEditTextContainer ?: oldCodeEditText).K()
        } else {
            (newCodeEditText as View).o()
            newCodeEditText.l()
            (oldCodeEditTextContainer ?: oldCodeEditText).o()
            errorView.o()
        }
    }

}
