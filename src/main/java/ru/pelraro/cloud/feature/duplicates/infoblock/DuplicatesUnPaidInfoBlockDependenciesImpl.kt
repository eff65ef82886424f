/*
 * Mirrors the paid variant but uses the unpaid title and the unpaid closed flag. The title comes
 * from remote params and the flag from preferences, fetched anew on each access.
 */
package ru.pelraro.cloud.feature.duplicates.infoblock

import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.impl.api.infoblock.DuplicatesUnPaidInfoBlockDependencies

class DuplicatesUnPaidInfoBlockDependenciesImpl(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
) : DuplicatesUnPaidInfoBlockDependencies {
    override val title: String
        get() = remoteParamsProvider.invoke().getDuplicatesUnPaidInfoBlockTitle()

    /**
     * The getter and setter call a matching pair of preference methods, so a value written here is
     * the one read back.
     */
    override var isClosed: Boolean
        get() = preferencesProvider.invoke().isDuplicatesUnpaidInfoblockClosed()
        set(value) {
            preferencesProvider.invoke().setDuplicatesUnpaidInfoblockClosed(value)
        }
}
