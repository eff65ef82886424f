/*
 * Returns the duplicates info block config by delegating straight to the repository, with no extra
 * logic.
 */
package team.vk.cloud.duplicates.impl.internal.domain

import duplicates.DuplicatesInfoBlockConfig
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesInfoBlockConfigRepository
import javax.inject.Inject

class GetDuplicatesInfoBlockConfigUseCase @Inject constructor(
    private val repository: DuplicatesInfoBlockConfigRepository,
) {

    fun getInfoBlockConfig(): DuplicatesInfoBlockConfig {
        return repository.getInfoBlockConfig()
    }
}
