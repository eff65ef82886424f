package ru.pelraro.synolio.runtime.action

/**
 * Parameters:
 * [PARAMETER_HANDLER_ID] flow grid drag started handler id
 */
object SynolioFlowGridDragStartedActionSpec : SynolioCallbackSpec(SynolioFlowGridAuthoritySpec) {}
