package app.browser.support

/**
 * A sticky, silent bridge event that carries the request description.
 */
class DescribedAppRequest(
    appId: Long,
    requestId: String,
    val description: RequestDescription
) : BridgeEventBase(appId, requestId, sticky = true, silent = true)
