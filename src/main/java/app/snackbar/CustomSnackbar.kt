/*
 * Provides a transient bottom bar that shows an inflated custom layout instead of the standard
 * snackbar content. The factory inflates the layout, hands it both to the bar and to a callback
 * that fades it in and out, then clears the bar view's padding and background so only the custom
 * content is visible.
 */
package app.snackbar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.resourceids.LayoutIds
import com.google.android.material.snackbar.BaseTransientBottomBar

class CustomSnackbar private constructor(
    parent: ViewGroup,
    content: View,
    callback: ContentCallback,
) : BaseTransientBottomBar<CustomSnackbar>(parent, content, callback) {

    companion object {

        fun make(parent: ViewGroup, duration: Int): CustomSnackbar {
            // Inflated without attaching to the parent, because the bar itself becomes the
            // content's container.
            val content = LayoutInflater.from(parent.context).inflate(LayoutIds.customSnackbar, parent, false)
            return CustomSnackbar(
                parent = parent,
                content = content,
                callback = ContentCallback(content),
            ).apply {
                view.setPadding(0, 0, 0, 0)
                setDuration(duration)
                view.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private class ContentCallback(
        private val contentView: View,
    ) : BaseTransientBottomBar.ContentViewCallback {

        override fun animateContentIn(delay: Int, duration: Int) {
            // Alpha is reset to 0 before animating so the fade always starts from fully
            // transparent, even if an earlier animation stopped partway.
            ViewCompat.setAlpha(contentView, 0f)
            ViewCompat.animate(contentView)
                .alpha(1f)
                .setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            ViewCompat.setAlpha(contentView, 1f)
            ViewCompat.animate(contentView)
                .alpha(0f)
                .setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
        }
    }
}
