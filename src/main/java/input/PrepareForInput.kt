package input

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Makes the keyboard's done action on this field press [submitButton], so the entered value can
 * be sent from the keyboard.
 */
fun TextView.prepareForInput(submitButton: View) {
    imeOptions = EditorInfo.IME_ACTION_DONE
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitButton.performClick()
            true
        } else {
            false
        }
    }
}
