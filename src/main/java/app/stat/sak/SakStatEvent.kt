/*
 * A statistics event pairing a screen with a product event. It is always blocking, and stored
 * immediately only when the constructor flag is set.
 */
package app.stat.sak

import com.vk.stat.sak.scheme.SchemeStatSak.EventProductMain
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import app.stat.StatEvent

data class SakStatEvent(
    val screen: EventScreen,
    val event: EventProductMain.b_2,
    val storeImmediately: Boolean = false
) : StatEvent {
    override val isStoreImmediately: Boolean get() = storeImmediately
    override val isBlocking: Boolean get() = true
}
