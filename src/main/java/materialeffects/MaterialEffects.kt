package materialeffects

import android.content.Context
import com.vk.design.tiers.DesignTiers

/** Whether the material surfaces draw their effects (strokes, glow, animated transitions). */
object MaterialEffects {

    fun isEnabled(context: Context): Boolean = DesignTiers.config.isAdvancedEffectsEnabled()
}
