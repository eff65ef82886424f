package billing

import kotlinx.coroutines.flow.Flow

/**
 * Supplies the user's paid flag as a flow; null while the status is not known yet
 * (CloudFilesPaidStatusProvider reads a missing value as not paid).
 */
fun interface IsPaidFlowProvider {
    operator fun invoke(): Flow<Boolean?>
}
