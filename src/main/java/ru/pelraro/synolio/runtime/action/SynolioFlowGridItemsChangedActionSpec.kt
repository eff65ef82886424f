package ru.pelraro.synolio.runtime.action

/**
 * Parameters:
 * [PARAMETER_HANDLER_ID] flow grid changed handler id
 *
 * Data: [
 *  grid_id
 *  diff
 *  added_variables
 * ]
 */
object SynolioFlowGridItemsChangedActionSpec : SynolioCallbackSpec(SynolioFlowGridAuthoritySpec) {

    /**
     * Keys of the three data entries listed in the comment above.
     */
    const val PARAMETER_GRID_ID = "grid_id"
    const val PARAMETER_DIFF = "diff"
    const val PARAMETER_ADDED_VARIABLES = "added_variables"
}
