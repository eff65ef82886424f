package paddings

import android.view.View
import androidx.core.view.updatePaddingRelative

/** Sets the given paddings (start and end follow the layout direction) and keeps the others. */
fun View.updatePaddings(
    start: Int = paddingStart,
    top: Int = paddingTop,
    end: Int = paddingEnd,
    bottom: Int = paddingBottom,
) = updatePaddingRelative(start, top, end, bottom)

fun View.updatePaddingTop(top: Int) = updatePaddings(top = top)
