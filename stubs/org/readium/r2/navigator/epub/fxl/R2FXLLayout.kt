// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// The zoomable frame of fixed-layout pages: it scales its content between minScale and maxScale. V() zooms to a
// scale around a point, W() to a scale around the centre; a double tap is handed to the e_2 listeners with the tap's
// place (m_2: a() x, b() y).
package org.readium.r2.navigator.epub.fxl

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

open class R2FXLLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface e_2 {
        fun a(view: R2FXLLayout, info: m_2): Boolean
    }

    class m_2(private val x: Float, private val y: Float) {
        fun a(): Float = x
        fun b(): Float = y
    }

    var scale = 1f
        private set
    val minScale = 1f
    val maxScale = 3f

    private val doubleTapListeners = ArrayList<e_2>()

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean =
            doubleTapListeners.any { it.a(this@R2FXLLayout, m_2(e.x, e.y)) }
    })

    fun addOnDoubleTapListener(listener: e_2) {
        doubleTapListeners.add(listener)
    }

    fun V(scale: Float, focusX: Float, focusY: Float, animate: Boolean) {
        this.scale = scale.coerceIn(minScale, maxScale)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.pivotX = focusX - child.left
            child.pivotY = focusY - child.top
            if (animate) child.animate().scaleX(this.scale).scaleY(this.scale).start()
            else {
                child.scaleX = this.scale
                child.scaleY = this.scale
            }
        }
    }

    fun W(scale: Float, animate: Boolean) = V(scale, width / 2f, height / 2f, animate)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        detector.onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
