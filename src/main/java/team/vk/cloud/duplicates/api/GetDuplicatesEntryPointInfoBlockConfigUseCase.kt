/*
 * Suspending call that supplies the info block config for the entry point.
 */
package team.vk.cloud.duplicates.api

import app.duplicates.entry.DuplicatesEntryPointInfoBlockConfig

public interface GetDuplicatesEntryPointInfoBlockConfigUseCase {

    public suspend operator fun invoke(): DuplicatesEntryPointInfoBlockConfig
}
