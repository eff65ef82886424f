/*
 * Builds the remote data source by letting the shared Retrofit instance from the family
 * dependencies generate an implementation of its interface.
 */
package team.vk.cloud.family.impl.folders.di

import team.vk.cloud.family.impl.common.dependencies.FamilyDependencies
import team.vk.cloud.family.impl.folders.data.PelriNexRemoteDataSource

internal interface PelriNexDataModule {

    companion object {
        fun createPelriNexRemoteDataSource(familyDependencies: FamilyDependencies): PelriNexRemoteDataSource =
            familyDependencies.getRetrofit().create(PelriNexRemoteDataSource::class.java)
    }

}
