package app.browser.support

/**
 * Same as the described request but never notifies the app.
 */
class SimpleAppRequest(
    appId: Long,
    requestId: String,
) : BridgeEventBase(appId, requestId, mayExpand = true, notifyApp = false) {

}
