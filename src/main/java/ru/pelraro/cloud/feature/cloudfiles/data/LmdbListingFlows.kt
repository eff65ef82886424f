package ru.pelraro.cloud.feature.cloudfiles.data

import app.filetab2.CloudNodeList
import app.filetab2.Path2
import vk.team.cloud.logger.facade.CloudLogger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.conflate
import ru.pelraro.cloud.lmdb.affectingFolder

/**
 * Эмитит свежий [CloudNodeList] при каждом LMDB-обновлении, затрагивающем папку;
 * null-листинги и ошибки чтения отфильтрованы.
 */
fun CloudLmdbGateway.freshItemLists(path: Path2): Flow<CloudNodeList> =
    observeSnapshots().affectingFolder(path.path).conflate().mapNotNull { readItemListOrNull(path) }

/** Чтение листинга через [CloudLmdbGateway.getItemList]: ошибка пишется в лог
 * и даёт null, отмена корутины пробрасывается. */
internal suspend fun CloudLmdbGateway.readItemListCatching(path: Path2): CloudNodeList? =
    runCatching { getItemList(path.path) }
        .onFailure { coroutineContext.ensureActive() }
        .onFailure {
            // Reached only after ensureActive returns. Failures caused by cancellation rethrow
            // above and are never logged.
            CloudLogger.cLogE(it) { "LmdbListingFlows: item list read failed for ${path.path}" }
        }
        .getOrNull()

/** Листинг без listingHash считается отсутствующим. */
internal suspend fun CloudLmdbGateway.readItemListOrNull(path: Path2): CloudNodeList? =
    readItemListCatching(path)?.takeIf { it.listingHash != null }
