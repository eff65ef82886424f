/*
 * Reformats a phone number as it is typed by running the whole text through an AsYouTypeFormatter.
 * beforeTextChanged records where the cursor lands, and afterTextChanged calls reformat under a
 * reentry flag. reformat replaces the text with the formatter's output once the input passes its
 * checks.
 */
package ui.phone

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import com.vk.log.Logger2
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import kotlin.math.max

open class PhoneTextWatcher(
    private val asYouTypeFormatter: AsYouTypeFormatter,
    private val shouldEditAggressively: Boolean,
    private val shouldTryAddPlus: Boolean
) : TextWatcher {

    private var reentered = false
    private var cursorPosition = 0
    private var allowFormat = true

    companion object {
        private fun reformat(editable: Editable, watcher: PhoneTextWatcher) {
            val originalString = editable.toString()
            val selectionStart = watcher.cursorPosition
            val lengthAfter = originalString.length
            val isCursorInMiddle = selectionStart < lengthAfter

            // In gentle mode an edit away from the end turns formatting off for good, since
            // nothing in this class sets allowFormat back to true.
            if (!watcher.shouldEditAggressively && isCursorInMiddle) {
                watcher.allowFormat = false
            }

            if (isCursorInMiddle || !watcher.allowFormat) return

            val trimmed = originalString.trim()
            val startsWithDigit = trimmed.firstOrNull()?.let { it.isDigit() || it == '+' } ?: false
            if (!startsWithDigit) return

            val digitsInStringCount = trimmed.count { it.isDigit() }
            // Example: "12345" has five digits, which is enough in aggressive mode but below the
            // nine needed otherwise; more than 20 digits are never formatted.
            val minDigits = if (watcher.shouldEditAggressively) 5 else 9
            if (digitsInStringCount !in minDigits..20) return

            if (!Patterns.PHONE.matcher(trimmed).matches()) return

            val formatter = watcher.asYouTypeFormatter

            val digitsHasPlus = originalString
            val currentDigits = if (watcher.shouldTryAddPlus) {
                if (digitsHasPlus.first() != '+') "+$digitsHasPlus" else digitsHasPlus
            } else digitsHasPlus

            var formatted: String? = null

            currentDigits.forEach { ch ->
                if (ch.isDigit() || ch == '+') {
                    // formatted keeps the last output that succeeded; a digit that throws is
                    // skipped.
                    try { formatted = formatter.inputDigit(ch) } catch (_: Exception) {}
                }
            }
            // Clearing resets the shared formatter so the next pass starts from empty input.
            formatter.clear()

            // Retry without the added plus sign
            if (formatted == null) {
                originalString.forEach { ch ->
                    if (ch.isDigit() || ch == '+') {
                        try { formatted = formatter.inputDigit(ch) } catch (_: Exception) {}
                    }
                }
                formatter.clear()
            }

            if (formatted == null || formatted == originalString) return

            editable.clear()
            editable.insert(0, formatted)
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!reentered) {
            // Typing one character at the end of "123" gives start 3 plus after 1, so
            // cursorPosition 4 equals the new length and formatting may proceed.
            cursorPosition = start + after
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(edit: Editable?) {
        edit?.takeUnless { reentered }?.let {
            // The flag lets the clear and insert done by reformat pass through without
            // reformatting or moving cursorPosition; finally lowers it even after an error.
            reentered = true
            try {
                reformat(it, this)
            } catch (e: Exception) {
                Logger2.logError(e)
            } finally {
                reentered = false
            }
        }
    }

}
