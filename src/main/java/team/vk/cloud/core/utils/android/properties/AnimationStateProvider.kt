package team.vk.cloud.core.utils.android.properties

import android.content.Context
import android.provider.Settings
import javax.inject.Inject

class AnimationStateProvider @Inject constructor() {
    /**
     * Возвращает true, если анимация включена в настройках
     */
    fun isAnimationEnabled(context: Context): Boolean {
        // Only an animator duration scale of exactly 1 counts as enabled; a 0.5 or 2 scale returns
        // false, and so does an unset value, which defaults to 0.
        return Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0.0f) == 1f
    }
}
