package app.browser.support

/**
 * Same as the described request but not silent, and without a description.
 */
class SimpleAppRequest(
    appId: Long,
    requestId: String,
) : BridgeEventBase(appId, requestId, sticky = true, silent = false) {

}
