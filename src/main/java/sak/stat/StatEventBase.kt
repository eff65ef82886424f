/*
 * Base for stat events: subclasses store a screen and an action, and build turns both into a
 * SakStatEvent or returns null.
 */
package sak.stat

import app.stat.core.BaseStatEvent
import app.stat.sak.SakStatEvent
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction

open class StatEventBase(important: Boolean = false) : BaseStatEvent<SakStatEvent>(important) {

    private var screen: EventScreen? = null
    private var action: TypeAction? = null

    /**
     * Returns this so calls can be chained; a second call overwrites both values.
     */
    open fun setScreenAndAction(screen: EventScreen, action: TypeAction): StatEventBase {
        this.screen = screen
        this.action = action
        return this
    }

    /**
     * Each field goes through checkField, and the elvis makes build return null as soon as either
     * check yields null.
     */
    override fun build(): SakStatEvent? {
        return SakStatEvent(
            screen = checkField(screen) ?: return null,
            event = checkField(action) ?: return null
        )
    }
}
