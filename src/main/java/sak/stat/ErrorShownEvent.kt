/*
 * Builds a stat event for an error shown on the given screen. The event is always important, and
 * the item is wrapped as its action.
 */
package sak.stat

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction
import com.vk.stat.sak.scheme.SchemeStatSak.TypeErrorShownItem

class ErrorShownEvent(screen: EventScreen, item: TypeErrorShownItem) : StatEventBase(important =  true) {

    private val screen = screen
    private val item = item

    init {
        setScreenAndAction(screen, TypeAction.create(item))
    }
}
