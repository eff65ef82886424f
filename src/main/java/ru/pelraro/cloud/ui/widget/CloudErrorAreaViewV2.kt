package ru.pelraro.cloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ru.pelraro.cloud.R

/** A page's error placeholder: a headline, a description below it and a retry button. */
class CloudErrorAreaViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val title = TextView(context)
    val description = TextView(context)
    val retryButton = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        title.gravity = Gravity.CENTER
        description.gravity = Gravity.CENTER
        retryButton.setText(R.string.retry)
        addView(title)
        addView(description)
        addView(retryButton)
    }
}
