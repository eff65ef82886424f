package bridge

/**
 * Serves a mini app's calls about the signed-in accounts of the multi-account session.
 */
interface JsMultiaccountDelegate
