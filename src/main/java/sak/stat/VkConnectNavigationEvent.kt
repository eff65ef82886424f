/*
 * Records a navigation item as an always-important stat event on the given screen, with the item
 * wrapped as its action.
 */
package sak.stat

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction
import com.vk.stat.sak.scheme.SchemeStatSak.TypeVkConnectNavigationItem

class VkConnectNavigationEvent(
    screen: EventScreen,
    info: TypeVkConnectNavigationItem
) : StatEventBase(important = true) {

    private var navigationItem = info

    init {
        setScreenAndAction(screen, TypeAction.create(info))
    }
}
