package web.bridge

/**
 * An event a page sends through an [AuthorizedJsBridge], handled by a [BridgeEventHandler].
 */
interface BridgeEvent
