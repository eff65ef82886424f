package team.vk.cloud.family.impl.common.data

import family.FamilyFunctions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import team.vk.cloud.family.api.data.FamilyRepository
import team.vk.cloud.family.impl.common.data.mapper.FamilyFunctionsMapper
import team.vk.cloud.family.impl.common.dependencies.FamilyDependencies

/**
 * Loads the user's families once and keeps them until [clearCache]; with the family feature off
 * the list is empty and nothing is requested.
 */
class FamilyRepositoryImpl(
    private val family: FamilyDependencies,
    private val remoteDataSource: FamilyRemoteDataSource,
    private val mapper: FamilyFunctionsMapper,
    private val appScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) : FamilyRepository {

    private val mutex = Mutex()

    @Volatile
    private var cache: List<FamilyFunctions>? = null

    override suspend fun getFamilies(): Result<List<FamilyFunctions>> = withContext(dispatcher) {
        mutex.withLock {
            cache?.let { return@withLock Result.success(it) }
            runCatching {
                if (family.isFamilyEnabled()) remoteDataSource.getFamilies().map(mapper::map) else emptyList()
            }.onSuccess {
                cache = it
            }.onFailure {
                // A cancelled load is rethrown, not reported as a failure.
                currentCoroutineContext().ensureActive()
            }
        }
    }

    override fun refresh() {
        clearCache()
        appScope.launch { getFamilies() }
    }

    override fun clearCache() {
        cache = null
    }
}
