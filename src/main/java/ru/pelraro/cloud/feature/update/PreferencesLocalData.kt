/*
 * Stores the update library's last seen update version and last check time in the app's
 * Preferences. Each read and write calls the provider's get() rather than keeping a Preferences
 * instance, so the lookup waits until the library first touches this data.
 */
package ru.pelraro.cloud.feature.update

import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.update.inapp.api.InAppUpdateLocalData

class PreferencesLocalData : InAppUpdateLocalData {
    private val preferencesProvider: Provider<Preferences>

    constructor(preferencesProvider: Provider<Preferences>) {
        this.preferencesProvider = preferencesProvider
    }

    override fun getUpdateVersion(): Int = preferencesProvider.get().getInAppUpdateVersion()

    override fun setUpdateVersion(version: Int) {
        preferencesProvider.get().setInAppUpdateVersion(version)
    }

    override fun getLastCheckTime(): Long = preferencesProvider.get().getInAppUpdateLastCheckTime()

    override fun setLastCheckTime(time: Long) {
        preferencesProvider.get().setInAppUpdateLastCheckTime(time)
    }
}
