package team.vk.cloud.core.utils.android.properties

import android.content.Context
import android.provider.Settings
import javax.inject.Inject

class AnimationStateProvider @Inject constructor() {
    /**
     * Возвращает true, если анимация включена в настройках
     */
    fun isAnimationEnabled(context: Context): Boolean {
        // Any non-zero animator duration scale counts as enabled; an unset value defaults to 1,
        // the system default.
        return Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) != 0f
    }
}
