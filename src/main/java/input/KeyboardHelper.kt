package input

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/** Keyboard help of the sign-in screens. */
object KeyboardHelper {

    /** The keyboard's "done" on [input] taps [submit] (the code screen's sign-in button) while it is enabled. */
    fun attachSubmitOnDone(input: EditText, submit: View) {
        input.setOnEditorActionListener { _, actionId, _ ->
            val done = actionId == EditorInfo.IME_ACTION_DONE && submit.isEnabled
            if (done) submit.performClick()
            done
        }
    }
}
