/*
 * Each call creates a new local data source backed by the shared CloudSdk instance.
 */
package pelrinex

import ru.pelraro.cloud.feature.family.data.PelriNexLocalDataSourceImpl
import ru.pelraro.cloud.lmdb.CloudSdk

interface PelriNexModule {

    companion object {

        fun createDataSource(): PelriNexLocalDataSourceImpl {
            return PelriNexLocalDataSourceImpl(CloudSdk.instance)
        }
    }
}
