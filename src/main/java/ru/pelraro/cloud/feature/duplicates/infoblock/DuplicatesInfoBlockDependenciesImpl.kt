/*
 * Groups the paid and unpaid info block dependencies behind one DuplicatesInfoBlockDependencies
 * object. Each getter returns the stored instance unchanged, so the caller chooses which variant
 * to use.
 */
package ru.pelraro.cloud.feature.duplicates.infoblock

import infoblock.DuplicatesInfoBlockDependencies
import team.vk.cloud.duplicates.impl.api.infoblock.DuplicatesPaidInfoBlockDependencies
import team.vk.cloud.duplicates.impl.api.infoblock.DuplicatesUnPaidInfoBlockDependencies

/**
 * The constructor takes the concrete Impl classes rather than the interfaces, so only those
 * implementations can be injected here.
 */
class DuplicatesInfoBlockDependenciesImpl(
    private val duplicatesPaidInfoBlockDependencies: DuplicatesPaidInfoBlockDependenciesImpl,
    private val duplicatesUnPaidInfoBlockDependencies: DuplicatesUnPaidInfoBlockDependenciesImpl,
) : DuplicatesInfoBlockDependencies {
    override fun getPaidDependencies(): DuplicatesPaidInfoBlockDependencies = duplicatesPaidInfoBlockDependencies
    override fun getUnPaidDependencies(): DuplicatesUnPaidInfoBlockDependencies = duplicatesUnPaidInfoBlockDependencies
}
