package ru.pelraro.synolio.runtime.action

/**
 * Parameters:
 * [PARAMETER_HANDLER_ID] custom action handler id
 */
object SynolioCustomActionSpec : SynolioCallbackSpec(SynolioCustomActionAuthoritySpec)
