/*
 * Supplies the next validation step as a ResultFlowSource on demand.
 */
package app.validation.step

import app.auth.base.ResultFlowSource

interface StepProvider {

    fun getNextStep(): ResultFlowSource
}
