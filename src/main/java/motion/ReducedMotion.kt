package motion

import android.content.Context
import android.provider.Settings

/** The system's reduced-motion setting: animations are off when the animator duration scale is set to 0. */
object ReducedMotion {

    fun isEnabled(context: Context): Boolean =
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
}
