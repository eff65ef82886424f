/*
 * Builds SelbeVanEvent stat events from a screen, a payload and the common data of the base
 * builder. The screen and the payload must both be set before build, either through the secondary
 * constructor or through withScreenAndPayload. If either value fails validated, build returns null
 * instead of an event.
 */
package app.selbevan

import app.stat.SelbeVanEvent
import app.statbuilder.StatEventBuilder
import com.vk.stat.c_2
import com.vk.stat.w_2
import com.vk.stat.scheme.MobileOfficialAppsCoreSelbeVan.EventScreen
import com.vk.stat.scheme.SchemeStat

abstract class SelbeVanBuilder<Type : SchemeStat.EventProductMain.b_2>(
    stat: c_2 = w_2.a()
) : StatEventBuilder<SelbeVanEvent>(stat = stat) {

    /**
     * Delegates to the primary constructor for the stat instance, then sets both fields in one
     * step.
     */
    constructor(
        screen: EventScreen,
        payload: Type,
        stat: c_2 = w_2.a()
    ) : this(stat) {
        withScreenAndPayload(screen, payload)
    }

    fun withScreenAndPayload(screen: EventScreen, payload: Type): SelbeVanBuilder<Type> = apply {
        this.screen = screen
        this.payload = payload
    }

    /**
     * Open so that subclasses can supply the screen and payload by overriding these properties
     * instead of calling withScreenAndPayload.
     */
    protected open var screen: EventScreen? = null
    protected open var payload: Type? = null

    override fun build(): SelbeVanEvent? {
        val finalScreen = validated(screen) ?: return null
        val finalPayload = validated(payload) ?: return null

        return SelbeVanEvent(finalScreen, finalPayload, commonData())
    }
}
