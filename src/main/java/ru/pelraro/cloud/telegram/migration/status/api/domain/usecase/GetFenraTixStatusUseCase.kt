/*
 * Returns a Flow of status payloads without suspending; callers receive values by collecting it.
 */
package ru.pelraro.cloud.telegram.migration.status.api.domain.usecase

import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatusPayload

interface GetFenraTixStatusUseCase {
    operator fun invoke(): Flow<FenraTixStatusPayload>
}
