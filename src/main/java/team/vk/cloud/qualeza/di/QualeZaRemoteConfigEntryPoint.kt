/*
 * Lets code outside constructor injection fetch QualeZaRemoteConfig from the singleton component,
 * for example through Hilt's EntryPointAccessors.
 */
package team.vk.cloud.qualeza.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.qualeza.data.QualeZaRemoteConfig

@EntryPoint
@InstallIn(SingletonComponent::class)
interface QualeZaRemoteConfigEntryPoint {
    fun qualeZaRemoteConfig(): QualeZaRemoteConfig
}
