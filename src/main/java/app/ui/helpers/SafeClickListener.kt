package app.ui.helpers

import android.os.SystemClock
import android.view.View

/**
 * Обработчик нажатий, который пропускает повторные нажатия,
 * пришедшие раньше [MIN_CLICK_INTERVAL] мс после последнего обработанного.
 *
 * @param listener обработчик, которому передаются принятые нажатия
 */
internal class SafeClickListener(listener: View.OnClickListener) : View.OnClickListener {

    private val MIN_CLICK_INTERVAL: Long = 300

    private val delegate: View.OnClickListener = listener

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // With lastClickTime at 0, the first click passes because elapsedRealtime is counted from
        // boot.
        val elapsedTime = currentTime - lastClickTime

        if (elapsedTime < MIN_CLICK_INTERVAL)
            return

        // The time is updated only for accepted clicks, so ignored presses do not extend the 300
        // ms window.
        lastClickTime = currentTime
        delegate.onClick(v)
    }
}
