/*
 * Keeps the duplicates screen's info block state in a StateFlow that starts as InfoBlockNone.
 * updateState rebuilds the state from the deletion counts and the promo flags. resetAndRequest
 * clears the state and closes the block for the current paid or unpaid user. A later updateState
 * for that kind of user then yields InfoBlockNone while its isClosed flag stays true.
 */
package team.vk.cloud.duplicates.impl.internal.promo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import team.vk.cloud.duplicates.impl.api.DuplicatesPromoDependencies
import team.vk.cloud.duplicates.impl.api.infoblock.DuplicatesPaidInfoBlockDependencies
import team.vk.cloud.duplicates.impl.api.infoblock.DuplicatesUnPaidInfoBlockDependencies
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.InfoBlockState
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.InfoBlockState.InfoBlockNone
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.InfoBlockState.InfoBlockShow
import javax.inject.Inject

class DuplicatesInfoBlockStateDelegate @Inject constructor(
    private val duplicatesPromoDependencies: DuplicatesPromoDependencies,
    private val duplicatesUnPaidInfoBlockDependencies: DuplicatesUnPaidInfoBlockDependencies,
    private val duplicatesPaidInfoBlockDependencies: DuplicatesPaidInfoBlockDependencies,
) {

    /**
     * Collectors see InfoBlockNone until the first updateState call replaces it.
     */
    private val mutableState = MutableStateFlow<InfoBlockState>(InfoBlockNone)
    val state: StateFlow<InfoBlockState> = mutableState

    /**
     * Clears the state before closing the block, and does not rebuild it afterwards. Only the flag
     * matching the current isUserPaid is set; the other user type's flag is left as it was.
     */
    fun resetAndRequest() {
        mutableState.update { InfoBlockNone }
        if (duplicatesPromoDependencies.isUserPaid) {
            duplicatesPaidInfoBlockDependencies.isClosed = true
        } else {
            duplicatesUnPaidInfoBlockDependencies.isClosed = true
        }
    }

    fun updateState(
        availableDeletionCount: Int,
        maxDeletionCount: Int,
    ) {
        // The counts are stored only inside the built block, so each call recomputes from the
        // current flags rather than merging with the old state.
        mutableState.update { buildViewState(availableDeletionCount, maxDeletionCount) }
    }

    private fun buildViewState(
        availableDeletionCount: Int,
        maxDeletionCount: Int,
    ): InfoBlockState = when {
        // The checks run in order, and the first match wins. The promo being hidden, the promo
        // being enabled, or web billing being off each hide the block before the paid or unpaid
        // branch is reached.
        !duplicatesPromoDependencies.isPromoVisible -> InfoBlockNone

        duplicatesPromoDependencies.isPromoEnabled() -> InfoBlockNone

        !duplicatesPromoDependencies.isWebBillingOn -> InfoBlockNone

        // paid user
        duplicatesPromoDependencies.isUserPaid -> when {
            // Example: the promo is visible but not enabled, billing is on, and the user is paid
            // and not closed; updateState(3, 10) shows the paid title with only
            // max_duplicates_deletion_count = 10.
            duplicatesPaidInfoBlockDependencies.isClosed -> InfoBlockNone
            else -> InfoBlockShow(
                config = duplicatesPaidInfoBlockDependencies.title,
                params = mapOf<String, Any>(
                    "max_duplicates_deletion_count" to maxDeletionCount,
                ),
            )
        }

        // unpaid user
        else -> when {
            // For the same counts, an unpaid user who is not closed gets
            // available_duplicates_deletion_count = 3 and max_duplicates_deletion_count = 10 with
            // the unpaid title.
            duplicatesUnPaidInfoBlockDependencies.isClosed -> InfoBlockNone
            else -> InfoBlockShow(
                config = duplicatesUnPaidInfoBlockDependencies.title,
                params = mapOf<String, Any>(
                    "available_duplicates_deletion_count" to availableDeletionCount,
                    "max_duplicates_deletion_count" to maxDeletionCount,
                ),
            )
        }
    }

    private companion object
}
