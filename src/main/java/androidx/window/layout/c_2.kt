/*
 * Writes the display's real size into the caller-supplied point, returning nothing.
 */
package androidx.window.layout

import android.graphics.Point
import android.view.Display

object c_2 {
    fun a(display: Display, point: Point) {
        display.getRealSize(point)
    }
}
