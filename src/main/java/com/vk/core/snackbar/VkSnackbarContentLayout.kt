/*
 * Lays out a snackbar's message and action text views in a row. After the first measure it
 * switches to a stacked vertical layout when the message wraps past maxLines or the action is
 * wider than 172 dp. The text colors come from theme attributes; if resolving one fails, the error
 * is logged and the view keeps its default color. The margins and paddings are fixed dp values
 * converted once in the companion.
 */
package com.vk.core.snackbar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.extensions.updateMarginEnd
import com.vk.core.extensions.updateMarginStart
import com.vk.core.util.ScreenUtils
import app.resids.ResourceIds
import app.ui.theme5.ThemeColors

class VkSnackbarContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val messageView: TextView
    private val actionView: TextView

    /**
     * With the default of 2, a message laid out on 3 lines switches the layout to stacked.
     */
    var maxLines: Int = 2

    /**
     * Null until the first measure. Once true it is never re-evaluated, so the layout stays
     * stacked.
     */
    private var isStacked: Boolean? = null

    init {
        inflate(context, StartupRegistry.snackbarContentLayout, this)
        orientation = HORIZONTAL
        gravity = android.view.Gravity.CENTER_VERTICAL

        messageView = findViewById<TextView>(ApiModule.snackbarMessage)
        // A failure to resolve the color is logged and does not stop inflation.
        runCatching {
            messageView.setTextColor(ThemeColors.resolveThemeColor(context, ResourceIds.messageTextColor))
        }.onFailure { Log.e(VkSnackbarContentLayout::class.java.simpleName, it.message, it) }

        actionView = findViewById<TextView>(ApiModule.snackbarAction)
        runCatching {
            actionView.setTextColor(ThemeColors.resolveThemeColor(context, ResourceIds.actionTextColor))
        }.onFailure { Log.e(VkSnackbarContentLayout::class.java.simpleName, it.message, it) }
    }

    fun updateImagePadding(isImageVisible: Boolean) {
        // The start margin is 12 dp next to an image and 16 dp otherwise.
        val padding = if (isImageVisible) imageHorizontalPadding else horizontalPadding
        updateMarginStart(padding)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first pass supplies the message line count and the action width. After any change of
        // orientation, the layout is measured again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isStacked == null || isStacked == false) {
            val nowStacked = messageView.layout.lineCount > maxLines ||
                    actionView.measuredWidth > stackedWidthThreshold
            updateStackedLayout(nowStacked)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun updateStackedLayout(stacked: Boolean) {
        isStacked = stacked
        orientation = if (stacked) VERTICAL else HORIZONTAL
        gravity =
            if (stacked) android.view.Gravity.START else android.view.Gravity.CENTER_VERTICAL or android.view.Gravity.START
        val actionVisible = actionView.visibility == VISIBLE

        if (stacked) {
            val messageLp = messageView.layoutParams
            messageLp.width = ViewGroup.LayoutParams.MATCH_PARENT
            messageLp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            messageView.layoutParams = messageLp
            // The negative start margin offsets the action by the 16 dp horizontal padding when it
            // sits under the message.
            actionView.updateMarginStart(-horizontalPadding)
            // Without an action the bottom padding matches the 13 dp top padding. With one, the
            // container gets 6 dp and the message another 2 dp below it.
            val bottomPad = when {
                !actionVisible -> topPadding
                else -> {
                    val h = stackedBottomPadding
                    messageView.setPaddingRelative(0, 0, 0, actionBottomPadding)
                    h
                }
            }
            setPaddingRelative(0, topPadding, horizontalPadding, bottomPad)
        } else {
            if (!actionVisible) {
                // With no action in a row, the 16 dp end margin keeps the message off the edge.
                updateMarginEnd(horizontalPadding)
            }
        }
    }

    private companion object {
        val horizontalPadding: Int = ScreenUtils.dp(16)
        val topPadding: Int = ScreenUtils.dp(13)
        val imageHorizontalPadding: Int = ScreenUtils.dp(12)
        val stackedBottomPadding: Int = ScreenUtils.dp(6)
        val actionBottomPadding: Int = ScreenUtils.dp(2)
        val stackedWidthThreshold: Int = ScreenUtils.dp(172)
    }
}
