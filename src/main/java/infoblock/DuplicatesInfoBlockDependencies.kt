package infoblock

import team.vk.cloud.duplicates.impl.api.infoblock.DuplicatesPaidInfoBlockDependencies
import team.vk.cloud.duplicates.impl.api.infoblock.DuplicatesUnPaidInfoBlockDependencies

/** Hands the duplicates feature the dependencies of its paid and unpaid info blocks. */
interface DuplicatesInfoBlockDependencies {
    fun getPaidDependencies(): DuplicatesPaidInfoBlockDependencies
    fun getUnPaidDependencies(): DuplicatesUnPaidInfoBlockDependencies
}
