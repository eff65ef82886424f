package app.browser.support

/**
 * Asks the app to expand and notifies it, with the description passed along.
 */
class DescribedAppRequest(
    appId: Long,
    requestId: String,
    val description: RequestDescription
) : BridgeEventBase(appId, requestId, mayExpand = true, notifyApp = true)
