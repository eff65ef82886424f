/*
 * Exposes the repository's status stream as non-null payloads and starts repository polling
 * whenever a collector subscribes.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatusPayload
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.GetFenraTixStatusUseCase
import ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository

class GetFenraTixStatusUseCaseImpl @Inject constructor(
    private val repository: FenraTixStatusRepository,
) : GetFenraTixStatusUseCase {

    /**
     * onStart runs startPolling once for every new collection, before upstream values arrive;
     * filterNotNull drops null states, so a collector sees nothing until the repository holds a
     * payload.
     */
    override fun invoke(): Flow<FenraTixStatusPayload> =
        repository
            .observeState()
            .onStart { repository.startPolling() }
            .filterNotNull()
}
