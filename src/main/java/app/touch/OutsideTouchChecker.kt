/*
 * Decides whether a touch falls outside three views from an auth layout. The views are held
 * through weak references, and a collected view is skipped. bindViews must run first, since
 * isTouchOutside dereferences the references with !!. Bounds are strict, so a touch exactly on an
 * edge counts as outside.
 */
package app.touch

import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

internal class OutsideTouchChecker {
    private var firstView: WeakReference<View>? = null
    private var secondView: WeakReference<View>? = null
    private var thirdView: WeakReference<View>? = null

    fun bindViews(view: View) = with(view) {
        firstView = WeakReference(findViewById(R.id.auth_view__auth_user_block))
        secondView = WeakReference(findViewById(R.id.auth_view__login_wrapper))
        thirdView = WeakReference(findViewById(R.id.auth_view__forgot_password_wrapper))
    }

    /** Returns false when the touch lands inside one of the bound views; the third one counts only while visible. */
    fun isTouchOutside(event: MotionEvent): Boolean =
        with(event) {
            val eventX = event.rawX
            val eventY = event.rawY

            firstView!!.get()?.let { view ->
                val arr = IntArray(2)
                // getLocationOnScreen fills [x, y] of the top-left corner. For a view at (100,
                // 400) sized 200x50, a touch at raw (150, 420) is inside, while one at (100, 420)
                // is not.
                view.getLocationOnScreen(arr)

                if ((arr[1] < eventY) && (arr[1] + view.height > eventY) &&
                    (arr[0] < eventX) && (arr[0] + view.width > eventX)
                ) return false
            }

            secondView!!.get()?.let { view ->
                val arr = IntArray(2)
                view.getLocationOnScreen(arr)

                if ((arr[1] < eventY) && (arr[1] + view.height > eventY) &&
                    (arr[0] < eventX) && (arr[0] + view.width > eventX)
                ) return false
            }

            thirdView!!.get()?.let view@{ view ->
                if (view.visibility != View.VISIBLE)
                    return@view

                val arr = IntArray(2)
                view.getLocationOnScreen(arr)

                if ((arr[1] < eventY) && (arr[1] + view.height > eventY) &&
                    (arr[0] < eventX) && (arr[0] + view.width > eventX)
                ) return false
            }

            true
        }
}
