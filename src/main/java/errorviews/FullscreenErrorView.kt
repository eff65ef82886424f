package errorviews

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import errorevents.UiEvents

/**
 * An error over the whole screen: its title, its message and a button that calls [onClose].
 * Built only in code with its data, so it has no XML-inflatable constructor.
 */
@SuppressLint("ViewConstructor")
class FullscreenErrorView(
    context: Context,
    data: UiEvents.FullscreenData,
    private val onClose: () -> Unit,
) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(TextView(context).apply {
            text = data.title
            setTextAppearance(android.R.style.TextAppearance_Material_Title)
        })
        addView(TextView(context).apply { text = data.message })
        addView(Button(context).apply {
            setText(android.R.string.ok)
            setOnClickListener { onClose() }
        })
    }
}
