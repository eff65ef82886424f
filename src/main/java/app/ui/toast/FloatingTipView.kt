/*
 * Shows one floating text tip laid over an activity's decor view and removes it after a delay or
 * on demand. show drops any tip this instance already holds and inflates the tip layout. It tags
 * the view with the class name so findTipView can find it, and keeps it invisible until a posted
 * reveal runs. reveal makes the tip visible and offsets it horizontally within the activity's
 * visible frame, and the shared close runnable removes it when the delay ends.
 */
package app.ui.toast

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.res.ids2.R
import app.ui.keyboard.getVisibleFrame

class FloatingTipView {
    private var view: View? = null
    private val close = Runnable {
        dismiss()
    }

    fun show(activity: Activity, text: String, lengthLife: Long = 3000000L) {
        // Clearing first means one instance holds at most one tip, and a pending close from an
        // earlier tip cannot remove the new view.
        dismiss()
        val windowDecorView = activity.window.decorView as ViewGroup
        view = LayoutInflater.from(activity).inflate(R.layout.floating_tip, windowDecorView, false)
        if (view != null) {
            val view = view!!
            view.tag = FloatingTipView::class.java.name
            view.visibility = View.INVISIBLE
            val textview = view.findViewById<TextView>(R.id.tip_text)
            textview.text = text
            windowDecorView.addView(view)
            // Posting defers reveal until after layout, so centerInRect reads the tip's measured
            // width instead of zero.
            view.post { reveal() }
            view.postDelayed(close, lengthLife)
        }
    }

    fun dismiss() {
        if (view != null) {
            val actualView = view!!
            actualView.removeCallbacks(close)
            (actualView.parent as ViewGroup).removeView(actualView)
        }
        view = null
    }

    fun findTipView(window: Window): View? {
        return window.decorView.findViewWithTag(FloatingTipView::class.java.name)
    }

    fun reveal() {
        if (view != null) {
            val actualView = view!!
            actualView.visibility = View.VISIBLE
            val ac = if (actualView.context != null && actualView.context is Activity) actualView.context as Activity else null
            if (ac != null) {
                val rect = ac.getVisibleFrame()
                centerInRect(rect)
            }
        }
    }

    // Centers the tip horizontally inside the visible frame, taking its margins into account
    private fun centerInRect(rect: Rect) {
        if (view != null) {
            val view = view!!
            view.translationY = 0f
        }
        if (view != null) {
            val view = view!!
            val contentWidth = rect.width() -
                    view.width -
                    (if (view.layoutParams is ViewGroup.MarginLayoutParams) (view.layoutParams as ViewGroup.MarginLayoutParams).marginStart else 0) -
                    (if (view.layoutParams is ViewGroup.MarginLayoutParams) (view.layoutParams as ViewGroup.MarginLayoutParams).marginEnd else 0)

            // For example, a 1080 px frame, a 600 px tip and 40 px margins on each side give (1080
            // - 600 - 80) / 2 = 200 px.
            view.translationX = contentWidth / 2f
        }
    }
}
