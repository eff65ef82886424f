/*
 * Supplies BorderColorsProvider values as Int getters that are evaluated again on every access.
 * Most return ids from ColorRes or ResourceIds, two return fixed literals, and one returns
 * Color.TRANSPARENT. A single shared instance is exposed through the companion.
 */
package ui.theme2

import android.graphics.Color
import app.resids.ColorRes
import app.resids.ResourceIds

class DarkPalette : BorderColorsProvider {
    
    override val primaryTextColor: Int
        get() = ResourceIds.textPrimary
    
    override val secondaryTextColor: Int
        get() = ColorRes.textBlue
    
    override val tertiaryTextColor: Int
        get() = ColorRes.textTertiary
    
    override val accentColor: Int
        get() = ColorRes.accent
    
    override val linkColor: Int
        get() = ColorRes.textLink
    
    override val buttonBackgroundColor: Int
        get() = ColorRes.separatorCommon
    
    override val errorColor: Int
        get() = ColorRes.textDestructive
    
    override val backgroundColor: Int
        get() = ResourceIds.background
    
    override val surfaceColor: Int
        get() = ColorRes.backgroundSecondary
    
    /**
     * The hex literal is larger than Int.MAX_VALUE, so Kotlin types it Long; toInt() keeps the
     * same 32 bits as a negative Int.
     */
    override val scrimColor: Int
        get() = 0xFF2787F5.toInt()
    
    override val transparentColor: Int
        get() = Color.TRANSPARENT
    
    override val hintColor: Int
        get() = ColorRes.textSeparatorPrimary
    
    override val dividerColor: Int
        get() = 0xFF1AB2FF.toInt()

    companion object {
        @JvmStatic
        val instance: DarkPalette = DarkPalette()
    }
}
