// Stand-in for the VK super-app kit's stat event sender (the events of the kit's own product, "SAK", go to VK's
// statistics): no VK API stands behind it, so nothing is sent.
package statsampling

import social.auth.events.EventSender

class SakEventSender : EventSender() {

    override fun dispatch(eventName: String, params: Map<String, String>?) {}
}
