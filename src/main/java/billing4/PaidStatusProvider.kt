/*
 * Exposes paid status as a property that holds a flow of booleans.
 */
package billing4

import kotlinx.coroutines.flow.Flow

interface PaidStatusProvider {
    val isPaid: Flow<Boolean>
}
