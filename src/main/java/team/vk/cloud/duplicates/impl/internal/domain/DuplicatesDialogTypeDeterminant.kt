/*
 * Maps duplicate search results to the dialog type shown for them. A single result is mapped by
 * its subtype, and a list is marked completely identical only when every entry is. Both methods
 * are stateless, so no call order is needed.
 */
package team.vk.cloud.duplicates.impl.internal.domain

import app.duplicates.DuplicatesResult
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract
import javax.inject.Inject

/**
 * Определяет тип диалога для групп дубликатов.
 */
class DuplicatesDialogTypeDeterminant @Inject constructor() {
    /**
     * Определяет DialogType для одной группы
     */
    fun determineDialogType(
        duplicatesGroup: DuplicatesResult,
    ): DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show.DialogType {
        // The when is an expression with no else branch, so a new DuplicatesResult subtype will
        // not compile until it is mapped here.
        return when (duplicatesGroup) {
            is DuplicatesResult.CompletelyIdentical -> DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show.DialogType.COMPLETELY_IDENTICAL_DUPLICATES_GROUP
            is DuplicatesResult.NotCompletelyIdentical -> DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show.DialogType.NOT_COMPLETELY_IDENTICAL_DUPLICATES_GROUP
        }
    }

    /**
     * Определяет DialogType для нескольких групп
     */
    fun determineGroupsDialogType(
        duplicatesGroups: List<DuplicatesResult>,
    ): DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show.DialogType {
        // Returns on the first group that is not CompletelyIdentical; for example,
        // [CompletelyIdentical, NotCompletelyIdentical] stops at the second entry.
        duplicatesGroups.forEach { duplicatesGroup ->
            if (duplicatesGroup !is DuplicatesResult.CompletelyIdentical) return DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show.DialogType.NOT_COMPLETELY_IDENTICAL_DUPLICATES_GROUP
        }
        // Also reached for an empty list, which therefore counts as completely identical.
        return DuplicatesContract.ViewState.DuplicatesLoaded.DialogState.Show.DialogType.COMPLETELY_IDENTICAL_DUPLICATES_GROUP
    }
}
