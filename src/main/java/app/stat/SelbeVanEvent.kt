/*
 * A stat event that pairs a screen with a product event. It is always blocking, and getType maps
 * the product event's runtime class to its Type constant.
 */
package app.stat

import com.vk.stat.scheme.MobileOfficialAppsCoreSelbeVan.EventScreen
import com.vk.stat.scheme.SchemeStat.EventProductMain
import com.vk.stat.scheme.SchemeStat.TypeAction
import com.vk.stat.scheme.SchemeStat.TypeClick
import com.vk.stat.scheme.SchemeStat.TypeNavgo
import com.vk.stat.scheme.SchemeStat.TypeView

class SelbeVanEvent(
    private val screen: EventScreen,
    private val event: EventProductMain.ProductType,
    override val isStoreImmediately: Boolean = false,
) : BaseStatEvent() {
    /**
     * Overrides the non-blocking default from BaseStatEvent.
     */
    override val isBlocking: Boolean = true

    fun getEvent(): EventProductMain.ProductType = this.event

    /**
     * Only the four listed subclasses are known. Any other ProductType throws
     * IllegalArgumentException naming its simple class name, so callers must pass one of these
     * four.
     */
    fun getType(): EventProductMain.Type =
        when (event) {
            is TypeNavgo -> EventProductMain.Type.TYPE_NAVGO
            is TypeView -> EventProductMain.Type.TYPE_VIEW
            is TypeClick -> EventProductMain.Type.TYPE_CLICK
            is TypeAction -> EventProductMain.Type.TYPE_ACTION
            else -> throw IllegalArgumentException("Type of ${event.javaClass.simpleName} is unknown")
        }

    fun getScreen(): EventScreen = this.screen
}
