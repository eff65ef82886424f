/*
 * Suspending call returning the entry point info block data, which may be null.
 */
package team.vk.cloud.duplicates.api

import app.duplicates.entry.DuplicatesEntryPointInfoBlockData

public interface GetDuplicatesEntryPointInfoBlockDataUseCase {

    public suspend operator fun invoke(): DuplicatesEntryPointInfoBlockData?
}
