/*
 * Hilt module in the singleton component that builds the TrashBinApi implementation from the
 * shared Retrofit instance.
 */
package ru.pelraro.cloud.overquota.trashbin.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

import ru.pelraro.cloud.overquota.trashbin.api.TrashBinApi

@Module
@InstallIn(SingletonComponent::class)
internal class TrashBinApiModule {
    /**
     * Unscoped, so each injection gets its own proxy from retrofit.create.
     */
    @Provides
    fun provideTrashBinApi(retrofit: Retrofit): TrashBinApi = retrofit.create(TrashBinApi::class.java)
}
