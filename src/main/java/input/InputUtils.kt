package input

import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged

/** Input help of the sign-in screens. */
object InputUtils {

    /** Enables [views] (the screen's submit button) only while [input] holds text, as it is typed. */
    fun bindViews(input: TextView, views: Array<View>) {
        val update = { views.forEach { it.isEnabled = !input.text.isNullOrEmpty() } }
        input.doAfterTextChanged { update() }
        update()
    }
}
