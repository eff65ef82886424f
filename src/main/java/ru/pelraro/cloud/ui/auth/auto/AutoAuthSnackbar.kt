/*
 * Shows a long-duration bottom bar telling the user they were signed in automatically through
 * their Google account, with an HTML message whose links can be tapped. The constructor is
 * private, so callers go through create, which inflates the content layout and pairs it with a
 * callback that animates the content's vertical scale in and out. On construction the bar's own
 * view loses its padding and background, so the inflated layout alone decides how the bar looks.
 */
package ru.pelraro.cloud.ui.auth.auto

import android.graphics.Color
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import ru.pelraro.cloud.R
import ru.pelraro.search.common.extension.getString
import ru.pelraro.utils.updateTextView

class AutoAuthSnackbar private constructor(
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback,
) : BaseTransientBottomBar<AutoAuthSnackbar>(parent, content, contentViewCallback) {

    init {
        duration = LENGTH_LONG
        setupContent()
    }

    private fun setupContent() {
        view.setPadding(0, 0, 0, 0)
        view.setBackgroundColor(Color.TRANSPARENT)

        view.findViewById<TextView>(R.id.textView)
            .apply {
                // Without LinkMovementMethod, links in the HTML text would render but would not
                // respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
                text = Html.fromHtml(
                    getString(R.string.we_automatically_logged_you_in_from_your_google_account),
                    Html.FROM_HTML_MODE_COMPACT
                )
            }.updateTextView()
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): AutoAuthSnackbar {
            val content = LayoutInflater.from(parent.context)
                .inflate(R.layout.autoauth_snackbar_content, parent, false)
            val contentViewCallback = SnackbarContentCallback(content)
            return AutoAuthSnackbar(parent, content, contentViewCallback)
        }
    }

    private class SnackbarContentCallback(private val content: View) : ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {
            animateScale(duration.toLong(), 0f, 1f)
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            animateScale(duration.toLong(), 1f, 0f)
        }

        private fun animateScale(duration: Long, scaleFromY: Float, scaleToY: Float) {
            // The start scale is set before animating, so each run begins from a known value: 0 to
            // 1 on entry and 1 to 0 on exit, over the duration the base bar passes in.
            content.scaleY = scaleFromY
            content.animate()
                .scaleY(scaleToY)
                .setDuration(duration)
        }
    }
}
