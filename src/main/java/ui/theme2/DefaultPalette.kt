/*
 * Returns the same value as DarkPalette for every BorderColorsProvider property, through getters
 * read on each access. It has no companion instance, so callers construct it themselves.
 */
package ui.theme2

import android.graphics.Color
import app.resids.ColorRes
import app.resids.ResourceIds

class DefaultPalette : BorderColorsProvider {
    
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
     * toInt() narrows the Long-typed literal to Int and keeps its 32 bits, so the result is
     * negative.
     */
    override val scrimColor: Int
        get() = 0xFF2787F5.toInt()
    
    override val transparentColor: Int
        get() = Color.TRANSPARENT
    
    override val hintColor: Int
        get() = ColorRes.textSeparatorPrimary
    
    /**
     * This is the same literal as dividerColor in DarkPalette, but the two are separate, so
     * changing one palette leaves the other unchanged.
     */
    override val dividerColor: Int
        get() = 0xFF1AB2FF.toInt()
}
