/*
 * Closed two-value result, either a success or a failure singleton, carrying no data.
 */
package app.result

sealed class Outcome {
    object SuccessOutcome : Outcome()

    object FailureOutcome : Outcome()

    companion object
}
