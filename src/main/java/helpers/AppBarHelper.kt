package helpers

import android.app.Activity
import androidx.core.view.WindowCompat

/** Sets up how an activity's window lays its content out against the system bars. */
object AppBarHelper {

    /**
     * @param edgeToEdge true lets the content draw behind the system bars (the content then handles
     * the window insets itself); false keeps it inside them.
     */
    @JvmStatic
    fun configure(activity: Activity, edgeToEdge: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, !edgeToEdge)
    }
}
