/*
 * Backs the paid info block with a title read from remote params and a closed flag stored in
 * preferences. Each property access asks the providers again, so nothing is cached in this object.
 */
package ru.pelraro.cloud.feature.duplicates.infoblock

import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.impl.api.infoblock.DuplicatesPaidInfoBlockDependencies

class DuplicatesPaidInfoBlockDependenciesImpl(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
) : DuplicatesPaidInfoBlockDependencies {
    override val title: String
        get() = remoteParamsProvider.invoke().getDuplicatesPaidInfoBlockTitle()

    /**
     * Setting the flag writes to preferences at once, so the next read, even from a new instance,
     * sees the same value.
     */
    override var isClosed: Boolean
        get() = preferencesProvider.invoke().isDuplicatesPaidInfoBlockClosed()
        set(value) {
            preferencesProvider.invoke().setDuplicatesPaidInfoBlockClosed(value)
        }
}
