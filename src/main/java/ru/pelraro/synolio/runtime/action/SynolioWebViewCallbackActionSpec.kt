package ru.pelraro.synolio.runtime.action

/**
 * Parameters:
 * [PARAMETER_HANDLER_ID] webview callback handler id
 *
 * Data: [PARAMETER_MESSAGE_EVENT_DATA]
 */
object SynolioWebViewCallbackActionSpec : SynolioCallbackSpec(SynolioWebViewCallbackAuthoritySpec) {

    /**
     * Key of the data entry listed under Data above.
     */
    const val PARAMETER_MESSAGE_EVENT_DATA = "data"
}
