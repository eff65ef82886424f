/*
 * Exposes an enabled or disabled state as a flow of booleans.
 */
package billing4

import kotlinx.coroutines.flow.Flow

interface EnabledObserver {
    fun observeEnabled(): Flow<Boolean>
}
