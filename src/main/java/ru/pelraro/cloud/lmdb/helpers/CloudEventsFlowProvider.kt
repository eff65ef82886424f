/*
 * Maps the cloud SDK's snapshot events to account events, passing each Update's msg through.
 */
package ru.pelraro.cloud.lmdb.helpers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.account.model.AccountEvent
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.SnapshotEvent
import ru.pelraro.cloud.lmdb.snapshotEvents

class CloudEventsFlowProvider {
    fun getCloudEventsFlow(): Flow<AccountEvent> {
        return CloudSdk.instance.snapshotEvents().map {
            // This when must stay exhaustive, so each new SnapshotEvent subtype needs its own
            // branch here.
            when (it) {
                is SnapshotEvent.Update -> AccountEvent.Update(msg = it.msg)
            }
        }
    }

}
