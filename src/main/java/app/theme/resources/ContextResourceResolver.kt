/*
 * Picks span count and icon size by whether LegoScreenGate reports the Lego screen as visible for
 * the given context.
 */
package app.theme.resources

import android.content.Context
import app.resids.ResourceIds
import lego.screen.LegoScreenGate
import ui.drawables.dpToPx

object ContextResourceResolver {

    fun getSpanCount(context: Context): Int = if (LegoScreenGate.isLegoVisible(context)) {
        ResourceIds.legoSpanCount
    } else {
        ResourceIds.defaultSpanCount
    }

    fun getIconSize(context: Context): Float = if (LegoScreenGate.isLegoVisible(context)) {
        // The icon is 1 dp when the Lego screen is visible and 0.5 dp otherwise, converted to
        // pixels.
        1f.dpToPx(context)
    } else {
        .5f.dpToPx(context)
    }
}
