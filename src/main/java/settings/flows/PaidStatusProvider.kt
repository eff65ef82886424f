/*
 * Functional interface: callers invoke the instance directly to get a Boolean flow.
 */
package settings.flows

import kotlinx.coroutines.flow.Flow

public fun interface PaidStatusProvider {
    public operator fun invoke(): Flow<Boolean>
}
