package ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Binds the unlimited upload check to its implementation. */
@Module
@InstallIn(SingletonComponent::class)
internal interface AutoUploadDomainModule {

    @Binds
    fun bindCheckUserHasUnlimitedUploadInteractor(
        impl: CheckUserHasUnlimitedUploadInteractorImpl,
    ): CheckUserHasUnlimitedUploadInteractor
}
