package app.viewext

import android.widget.TextView

/** Returns true when the layout is ellipsized (lines were truncated). */
val TextView.isEllipsized: Boolean
    get() {
        // Before the first layout pass there is no layout, so this reports false.
        val textLayout = layout ?: return false

        // Scans from the last line, where ellipsis usually appears, and stops at the first line
        // that has any.
        for (lineIndex in textLayout.lineCount - 1 downTo 0) {
            if (textLayout.getEllipsisCount(lineIndex) > 0) {
                return true
            }
        }
        return false
    }
