package ru.pelraro.synolio.runtime.action

/**
 * Parameters:
 * [PARAMETER_HANDLER_ID] flow grid drag stopped handler id
 *
 * Data: [PARAMETER_ITEM_IDS]
 */
object SynolioFlowGridDragStoppedActionSpec : SynolioCallbackSpec(SynolioFlowGridAuthoritySpec) {

    /**
     * Key of the data entry listed under Data above.
     */
    const val PARAMETER_ITEM_IDS = "item_ids"
}
