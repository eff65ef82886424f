/*
 * A custom Material bottom bar that inflates the low-battery layout into the given parent, stays
 * up for the long duration with no padding and a transparent background, and fades its content
 * rather than sliding it. The create method builds the content view once and hands that same view
 * to both the bar and its fade callback, so the callback animates exactly what the bar displays.
 */
package app.lowbattery

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import ru.pelraro.cloud.R

class LowBatteryToastBar private constructor(
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentCallback
) : BaseTransientBottomBar<LowBatteryToastBar>(parent, content, contentViewCallback) {

    init {
        // Padding and background are cleared so the inflated layout alone decides how the bar
        // looks.
        view.setPadding(0, 0, 0, 0)
        duration = LENGTH_LONG
        view.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object {
        fun create(parent: ViewGroup): LowBatteryToastBar {
            // Inflated without attaching: the parent only supplies layout params here.
            val content = LayoutInflater.from(parent.context).inflate(R.layout.snackbar_low_battery, parent, false)
            return LowBatteryToastBar(parent, content, ContentCallback(content))
        }
    }

    // Fades the bar's content in and out instead of the default slide animation.
    private class ContentCallback(private val content: View) : BaseTransientBottomBar.ContentViewCallback {

        override fun animateContentIn(delay: Int, duration: Int) {
            // Alpha is reset to zero first so the fade always starts from invisible, even if the
            // view was left visible.
            ViewCompat.setAlpha(content, 0f)
            val animator = ViewCompat.animate(content).alpha(1f).setDuration(duration.toLong())
            animator.setStartDelay((delay).toLong())
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            // Starts from fully opaque so the fade-out runs its full range.
            ViewCompat.setAlpha(content, 1f)
            val animator = ViewCompat.animate(content).alpha(0f).setDuration(duration.toLong())
            animator.setStartDelay((delay).toLong())
        }

    }

}
