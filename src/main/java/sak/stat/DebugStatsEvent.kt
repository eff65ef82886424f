/*
 * Wraps a debug-stats item as a stat event on the NOWHERE screen. It is important only when the
 * caller passes true.
 */
package sak.stat

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction
import com.vk.stat.sak.scheme.SchemeStatSak.TypeDebugStatsItem

class DebugStatsEvent(info: TypeDebugStatsItem, isImportant: Boolean = false) : StatEventBase(isImportant) {

    private var item = info

    init {
        setScreenAndAction(EventScreen.NOWHERE, TypeAction.create(item))
    }
}
