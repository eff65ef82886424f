/*
 * Records a registration item as an always-important stat event, tied to the screen the caller
 * names as its source.
 */
package sak.stat

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

class RegistrationEvent(
    screenSource: EventScreen,
    info: TypeRegistrationItem
) : StatEventBase(important = true) {

    init {
        setScreenAndAction(screenSource, TypeAction.create(info))
    }

}
