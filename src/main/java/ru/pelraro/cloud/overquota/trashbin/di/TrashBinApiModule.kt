package ru.pelraro.cloud.overquota.trashbin.di

import retrofit2.Retrofit

import ru.pelraro.cloud.overquota.trashbin.api.TrashBinApi

internal class TrashBinApiModule {
    /**
     * Retrofit builds the implementation from the interface annotations, so the passed instance
     * must already have a Gson converter.
     */
    fun provideTrashBinApi(retrofit: Retrofit): TrashBinApi = retrofit.create(TrashBinApi::class.java)
}
