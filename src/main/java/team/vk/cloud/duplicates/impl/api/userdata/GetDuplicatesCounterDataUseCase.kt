/*
 * Returns the current counter data when invoked like a function.
 */
package team.vk.cloud.duplicates.impl.api.userdata

import app.counter.CounterData

interface GetDuplicatesCounterDataUseCase {
    operator fun invoke(): CounterData
}
