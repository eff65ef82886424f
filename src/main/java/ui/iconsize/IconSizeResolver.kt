/*
 * Maps a cell button's icon size, background style and appearance to pixel dimensions, colour
 * resource ids and paddings. Each function is a stateless lookup; most that take a Context pass dp
 * values through dpToPx or dpToPxInt, or ask LegoScreenGate whether the lego screen is visible,
 * which switches margins, height, colours and the padding for None. getIconBoxSize defers to
 * getIconSize when there is no background, so the box and the icon are the same size for that
 * style.
 */
package ui.iconsize

import android.content.Context
import app.resids.ResourceIds
import app.ui.theme4.DimenTokens
import com.vk.core.view.components.cell.button.Appearance
import com.vk.core.view.components.cell.button.IconBackgroundStyle
import com.vk.core.view.components.cell.button.IconSize
import lego.screen.LegoScreenGate
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt

object IconSizeResolver {

    // Always zero; the context is not used.
    fun getDefaultOffset(context: Context): Int {
        return 0
    }

    /**
     * Every filled style maps to the same background id; only None picks the separate
     * no-background id.
     */
    fun getBackgroundColor(iconBackgroundStyle: IconBackgroundStyle) : Int{
        return when(iconBackgroundStyle){
            IconBackgroundStyle.Circle -> ResourceIds.iconBackground
            IconBackgroundStyle.SquireSmallRadius -> ResourceIds.iconBackground
            IconBackgroundStyle.SquireMediumRadius -> ResourceIds.iconBackground
            IconBackgroundStyle.SquireLargeRadius -> ResourceIds.iconBackground
            IconBackgroundStyle.None -> ResourceIds.iconBackgroundNone
        }
    }

    /**
     * The radius grows with the style, and Large icons get more than Small or Medium, e.g.
     * SquireLargeRadius gives 8 dp for Small and Medium but 16 dp for Large. Circle and None both
     * use 50 dp, more than half of the largest box, 72 dp.
     */
    fun getCornerRadius(context: Context, iconSize: IconSize, iconBackgroundStyle: IconBackgroundStyle): Float {
        return when(iconBackgroundStyle){
            IconBackgroundStyle.Circle -> dpToPx(50.0f,context)
            IconBackgroundStyle.SquireSmallRadius -> when(iconSize){
                IconSize.Small ->  dpToPx(3.0f,context)
                IconSize.Medium -> dpToPx(3.0f,context)
                IconSize.Large -> dpToPx(4.0f,context)
            }
            IconBackgroundStyle.SquireMediumRadius -> when(iconSize){
                IconSize.Small ->  dpToPx(4.0f,context)
                IconSize.Medium -> dpToPx(4.0f,context)
                IconSize.Large -> dpToPx(6.0f,context)
            }
            IconBackgroundStyle.SquireLargeRadius -> when(iconSize){
                IconSize.Small ->  dpToPx(8.0f,context)
                IconSize.Medium -> dpToPx(8.0f,context)
                IconSize.Large -> dpToPx(16.0f,context)
            }
            IconBackgroundStyle.None -> dpToPx(50.0f,context)
        }
    }

    /**
     * With any background the box depends only on the size: 40, 48 or 72 dp for Small, Medium and
     * Large.
     */
    fun getIconBoxSize(context: Context, iconSize: IconSize, iconBackgroundStyle: IconBackgroundStyle): Int {
        return when(iconBackgroundStyle){
            IconBackgroundStyle.Circle ->  when(iconSize){
                IconSize.Small ->  dpToPxInt(40,context)
                IconSize.Medium -> dpToPxInt(48,context)
                IconSize.Large -> dpToPxInt(72,context)
            }
            IconBackgroundStyle.SquireSmallRadius ->  when(iconSize){
                IconSize.Small ->  dpToPxInt(40,context)
                IconSize.Medium -> dpToPxInt(48,context)
                IconSize.Large -> dpToPxInt(72,context)
            }
            IconBackgroundStyle.SquireMediumRadius ->  when(iconSize){
                IconSize.Small ->  dpToPxInt(40,context)
                IconSize.Medium -> dpToPxInt(48,context)
                IconSize.Large -> dpToPxInt(72,context)
            }
            IconBackgroundStyle.SquireLargeRadius ->  when(iconSize){
                IconSize.Small ->  dpToPxInt(40,context)
                IconSize.Medium -> dpToPxInt(48,context)
                IconSize.Large -> dpToPxInt(72,context)
            }
            // Without a background the box is as large as the icon itself.
            IconBackgroundStyle.None -> getIconSize(context,iconSize,iconBackgroundStyle)
        }
    }

    /**
     * Padding is dimen6b for every filled style in both modes; the mode only matters for None,
     * which gets 0 with the lego screen visible and dimen10a otherwise.
     */
    fun getPadding(context: Context, iconBackgroundStyle: IconBackgroundStyle): Float {
        return if(LegoScreenGate.isLegoVisible(context)){
            when(iconBackgroundStyle){
                IconBackgroundStyle.Circle -> DimenTokens.dimen6b
                IconBackgroundStyle.SquireSmallRadius -> DimenTokens.dimen6b
                IconBackgroundStyle.SquireMediumRadius -> DimenTokens.dimen6b
                IconBackgroundStyle.SquireLargeRadius -> DimenTokens.dimen6b
                IconBackgroundStyle.None -> 0.0f
            }
        }else{
            when(iconBackgroundStyle){
                IconBackgroundStyle.Circle -> DimenTokens.dimen6b
                IconBackgroundStyle.SquireSmallRadius ->  DimenTokens.dimen6b
                IconBackgroundStyle.SquireMediumRadius ->  DimenTokens.dimen6b
                IconBackgroundStyle.SquireLargeRadius ->  DimenTokens.dimen6b
                IconBackgroundStyle.None -> DimenTokens.dimen10a
            }
        }

    }

    /**
     * Accent falls back to the neutral id while the lego screen is visible; Neutral and Negative
     * never depend on the mode.
     */
    fun getAppearanceColor(context: Context, appearance: Appearance): Int {
        return when(appearance){
            Appearance.Accent -> if(LegoScreenGate.isLegoVisible(context))  ResourceIds.appearanceNeutral else ResourceIds.appearanceAccent
            Appearance.Neutral -> ResourceIds.appearanceNeutral
            Appearance.Negative -> ResourceIds.appearanceNegative
        }
    }

    /**
     * Without a background, Small and Medium icons grow by 4 dp, e.g. Small is 28 dp instead of
     * 24; Large stays 36 dp in every style.
     */
    fun getIconSize(context: Context, iconSize: IconSize, iconBackgroundStyle: IconBackgroundStyle): Int {
        return when(iconSize){
            IconSize.Small ->  if(iconBackgroundStyle== IconBackgroundStyle.None) dpToPxInt(28,context) else dpToPxInt(24,context)
            IconSize.Medium -> if(iconBackgroundStyle== IconBackgroundStyle.None) dpToPxInt(32,context) else dpToPxInt(28,context)
            IconSize.Large -> dpToPxInt(36,context)
        }
    }

    /**
     * The lego screen removes the 5 dp top margin and, in getHeight, shrinks the row from 48 to 44
     * dp.
     */
    fun getTopMargin(context: Context): Int {
        return if(LegoScreenGate.isLegoVisible(context)) 0 else dpToPxInt(5,context)
    }

    fun getHeight(context: Context): Int {
        return if(LegoScreenGate.isLegoVisible(context)) dpToPxInt(44,context) else dpToPxInt(48,context)
    }

    /**
     * Picks the lego separator id while the lego screen is visible, otherwise the default one.
     */
    fun getSeparatorColor(context: Context): Int {
        return if(LegoScreenGate.isLegoVisible(context))
            ResourceIds.separatorLego else ResourceIds.separatorDefault
    }

    /**
     * Same rule as getAppearanceColor but with text colour ids: Accent becomes neutral while the
     * lego screen is visible.
     */
    fun getTextColor(context: Context, appearance: Appearance): Int {
        return when(appearance){
            Appearance.Accent -> if(LegoScreenGate.isLegoVisible(context))  ResourceIds.textNeutral else ResourceIds.textAccent
            Appearance.Neutral -> ResourceIds.textNeutral
            Appearance.Negative -> ResourceIds.textNegative
        }
    }

    fun getStrokeColor(context: Context): Int {
        return if(LegoScreenGate.isLegoVisible(context))
            ResourceIds.strokeLego else ResourceIds.strokeDefault
    }
}
