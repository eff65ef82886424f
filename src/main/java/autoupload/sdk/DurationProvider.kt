/*
 * A function interface whose call returns a flow of Long durations.
 */
package autoupload.sdk

import kotlinx.coroutines.flow.Flow

public fun interface DurationProvider {
    public operator fun invoke(): Flow<Long>
}
