/*
 * Declares one method that receives a MotionEvent and returns a Boolean result.
 */
package ui.touch

import android.view.MotionEvent

interface TouchEventDispatcher {
    fun dispatchTouchEvent(event: MotionEvent): Boolean
}
