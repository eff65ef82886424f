/*
 * A vertical layout inflated from a fixed layout resource. Its title, message, input and button
 * views are exposed as fields, each looked up by id once in init. Before each measure pass it
 * hides a blank title or message and sets the input's top margin to suit what is still visible.
 */
package com.vk.core.dialogs.alert

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.extensions.hide
import com.vk.core.extensions.isVisible
import com.vk.core.extensions.setMarginTop
import com.vk.core.ui.LayoutIds
import com.vk.core.ui.ViewIds
import com.vk.core.util.ScreenUtils

class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val tvTitle: TextView
    val tvMessage: TextView
    val etInput: EditText
    val buttonOk: TextView
    val positiveBtn: TextView
    val negativeBtn: TextView

    init {
        orientation = VERTICAL
        inflate(context, LayoutIds.inputView, this)
        tvTitle = findViewById(ViewIds.title)
        tvMessage = findViewById(ViewIds.message)
        etInput = findViewById(ViewIds.input)
        buttonOk = findViewById(ViewIds.buttonOk)
        positiveBtn = findViewById(ViewIds.positiveButton)
        negativeBtn = findViewById(ViewIds.negativeButton)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This method only ever hides these views, so a view hidden because its text was blank is
        // not shown again here if text is set later.
        if (tvMessage.text.isNullOrBlank()) tvMessage.hide()
        if (tvTitle.text.isNullOrBlank()) tvTitle.hide()
        // If only the title is hidden, neither branch runs and the input keeps whatever top margin
        // it had last.
        if (!tvMessage.isVisible()) {
            etInput.setMarginTop(ScreenUtils.dp(16)) // Если message не отображаем, разрешаем дополнительный отступ
        } else if (tvTitle.isVisible() && tvMessage.isVisible()) {
            // Возвращаем отступ обратно
            etInput.setMarginTop(0)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
